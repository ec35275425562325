package joey.present.mintaiapp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Subscribes FenbiView to its instrument's ticks: opens the socket, sends a login for the code
 * (kept in view.packet, which the heartbeat reuses) and starts the receive thread. Exceptions are
 * swallowed.
 */
final class FenbiConnectThread extends Thread {
	final FenbiView view;

	FenbiConnectThread(FenbiView view) {
		this.view = view;
	}

	@Override
	public void run() {
		try {
			view.socket = new DatagramSocket();
			byte data[] = ("login," + view.code).getBytes();
			InetAddress ip = InetAddress.getByName("m1.fx678.com");
			view.packet = new DatagramPacket(data, data.length, ip, 21134);
			view.socket.send(view.packet);
			new FenbiReceiveThread(view).start();
		} catch (Exception e) {
		}
	}
}
