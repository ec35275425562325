package joey.present.mintaiapp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Reconnects PriceViewGG on resume. It closes the old socket, opens a new one, sends a login for
 * activity.selectedCode and starts fresh receiver and heartbeat threads. Any exception ends the
 * attempt silently.
 */
final class ReloadThread extends Thread {
	final PriceViewGG activity;

	ReloadThread(PriceViewGG activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.socket.close();
			activity.receiver = null;
			activity.subscriber = null;

			activity.socket = new DatagramSocket();
			byte data[] = ("login," + activity.selectedCode).getBytes();
			InetAddress ip = InetAddress.getByName("m1.fx678.com");
			activity.sendPacket = new DatagramPacket(data, data.length, ip, 21134);
			activity.socket.send(activity.sendPacket);

			activity.receivePacket = new DatagramPacket(new byte[1000], 1000);
			// onPause stopped the threads; they run again from here.
			activity.running = true;
			activity.receiver = new QuoteReceiver(activity, activity.uiHandler);
			activity.receiver.start();

			activity.subscriber = new GGHeartbeatThread(activity);
			activity.subscriber.start();
		} catch (Exception e) {
		}
	}
}
