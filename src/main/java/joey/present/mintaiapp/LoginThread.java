/*
 * Reconnects the PriceViewTTJ screen to the quote server. It closes the old socket, opens a new
 * one and sends a login datagram naming the selected item. It then starts a fresh ReceiveThread
 * and TTJHeartbeatThread that share the new socket and packets.
 */
package joey.present.mintaiapp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

final class LoginThread extends Thread {
	final PriceViewTTJ activity;

	LoginThread(PriceViewTTJ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// One catch covers every step and swallows failures, so a null old socket, a failed host
		// lookup or a failed send leaves the screen without new threads.
		try {
			activity.socket.close();
			activity.receiveThread = null;
			activity.heartbeatThread = null;

			activity.socket = new DatagramSocket();
			String s = String.format("login," + activity.selected);
			byte data[] = s.getBytes();
			InetAddress ip = InetAddress.getByName("m1.fx678.com");
			activity.sendPacket = new DatagramPacket(data, data.length, ip, 21134);
			activity.socket.send(activity.sendPacket);

			activity.receivePacket = new DatagramPacket(new byte[1000], 1000);

			activity.receiveThread = new ReceiveThread(activity, activity.handler);
			// prepareSubscription runs after the receive thread exists but before it starts.
			activity.prepareSubscription();
			activity.receiveThread.start();

			activity.heartbeatThread = new TTJHeartbeatThread(activity);
			activity.heartbeatThread.start();

		} catch (Exception e) {
		}
	}
}
