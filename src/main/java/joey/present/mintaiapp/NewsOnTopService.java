package joey.present.mintaiapp;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * Headline push while the home screen lives: subscribes to "news" on the push server, keeps the
 * subscription with heartbeats and toasts each new "[headline]" it receives.
 */
public class NewsOnTopService extends Service {

	DatagramSocket socket;
	DatagramPacket sendPacket;
	DatagramPacket receivePacket;
	boolean running = false;
	int heartbeatCount = 0;
	String lastMessage = "";
	final Handler handler = new NewsOnTopMessageHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return new NewsOnTopBinder(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			socket = new DatagramSocket();
			running = true;
			new NewsOnTopConnectThread(this).start();
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		running = false;
		socket.close();
	}
}
