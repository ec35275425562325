/*
 * First connection for the PriceViewTTJ screen. It opens the shared datagram socket, sends a login
 * naming the selected item, prepares the receive packet and starts the ReceiveThread. Unlike
 * LoginThread, it closes nothing first and starts no heartbeat; ResultHandler starts one on status
 * 1.
 */
package joey.present.mintaiapp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

final class TTJConnectThread extends Thread {
    final PriceViewTTJ activity;

    TTJConnectThread(PriceViewTTJ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Failures are swallowed, so if the host lookup or the send fails, no receive thread
        // starts.
        try {
        	activity.socket = new DatagramSocket();
	        String s = String.format("login,"+activity.selected);
	        byte data[] = s.getBytes();
	        InetAddress ip = InetAddress.getByName("m1.fx678.com");
			activity.sendPacket = new DatagramPacket(data, data.length, ip, 21134);
			activity.socket.send(activity.sendPacket);
			
			activity.receivePacket = new DatagramPacket(new byte[1000], 1000);
			activity.receiveThread = new ReceiveThread(activity, activity.handler);
			activity.prepareSubscription();
			activity.receiveThread.start();
        } catch (Exception e) {
        }
    }
}
