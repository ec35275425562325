package joey.present.mintaiapp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * First connection of PriceViewGG. It opens the socket, sends a login for activity.selectedCode
 * and starts the receiver. Exceptions are swallowed.
 */
final class GGConnectThread extends Thread {
	final PriceViewGG activity;

	GGConnectThread(PriceViewGG activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.socket = new DatagramSocket();
			byte data[] = ("login," + activity.selectedCode).getBytes();
			InetAddress ip = InetAddress.getByName("m1.fx678.com");
			activity.sendPacket = new DatagramPacket(data, data.length, ip, 21134);
			activity.socket.send(activity.sendPacket);

			activity.receivePacket = new DatagramPacket(new byte[1000], 1000);
			activity.receiver = new QuoteReceiver(activity, activity.uiHandler);
			activity.receiver.start();
		} catch (Exception e) {
		}
	}
}
