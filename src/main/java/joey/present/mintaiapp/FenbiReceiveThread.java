package joey.present.mintaiapp;

import android.os.Bundle;
import android.os.Message;

import java.io.IOException;
import java.net.DatagramPacket;

import joey.present.model.Quote;

/**
 * While FenbiView is running, blocks for one pushed tick at a time. A parsed tick becomes
 * view.tick and is added by the handler (code 4). A closed socket ends the loop.
 */
final class FenbiReceiveThread extends Thread {
	final FenbiView view;

	FenbiReceiveThread(FenbiView view) {
		this.view = view;
	}

	@Override
	public void run() {
		while (view.running) {
			try {
				byte[] buf = new byte[500];
				DatagramPacket dp = new DatagramPacket(buf, buf.length);
				view.socket.receive(dp);
				Quote quote = view.quoteFetcher.parseQuote(new String(dp.getData(), 0, dp.getLength()));
				if (quote != null) {
					view.tick = quote;
					Message m = view.handler.obtainMessage();
					Bundle b = new Bundle();
					b.putInt("total", 4);
					m.setData(b);
					view.statusMessage = "";
					view.handler.sendMessage(m);
				}
			} catch (IOException e) {
				return;
			}
		}
	}
}
