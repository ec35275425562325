package joey.present.mintaiapp;

import java.net.DatagramPacket;
import java.net.InetAddress;

/**
 * Off the main thread: sends the login for the news push on the service's socket, then starts
 * the receive and heartbeat threads.
 */
final class NewsOnTopConnectThread extends Thread {
	final NewsOnTopService service;

	NewsOnTopConnectThread(NewsOnTopService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			byte data[] = "login,news".getBytes();
			InetAddress ip = InetAddress.getByName("m1.fx678.com");
			service.sendPacket = new DatagramPacket(data, data.length, ip, 21134);
			service.socket.send(service.sendPacket);

			// The receive thread always decodes 1000 bytes.
			service.receivePacket = new DatagramPacket(new byte[1000], 1000);
			new NewsOnTopReceiveThread(service, service.handler).start();
			new NewsOnTopHeartbeatThread(service).start();
		} catch (Exception e) {
		}
	}
}
