package joey.present.mintaiapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.DatagramPacket;

import joey.present.model.Quote;

/**
 * While PriceViewGG is running, waits 500 ms and then blocks for one packet. A parsed quote is
 * added to activity.quotes and triggers an update (code 4). An I/O error sends code 2 and the loop
 * continues.
 */
final class QuoteReceiver extends Thread {
	final PriceViewGG activity;
	Handler handler;

	QuoteReceiver(PriceViewGG activity, Handler h) {
		this.activity = activity;
		this.handler = h;
	}

	@Override
	public void run() {
		while (activity.running) {
			try {
				sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			activity.receiving = true;
			try {
				byte[] buf = new byte[500];
				DatagramPacket dp = new DatagramPacket(buf, buf.length);
				activity.socket.receive(dp);
				Quote quote = activity.quoteFetcher.parseQuote(new String(dp.getData(), 0, dp.getLength()));
				// quotes exists once loadQuoteRows has built the rows; quotes before that are dropped.
				if (quote != null && activity.quotes != null) {
					activity.quotes.add(quote);
					Message m = handler.obtainMessage();
					Bundle b = new Bundle();
					b.putInt("total", 4);
					m.setData(b);
					activity.errorMessage = "";
					handler.sendMessage(m);
				}
			} catch (IOException e) {
				Message m = handler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", 2);
				m.setData(b);
				activity.errorMessage = "无法取得数据！请稍后再试。";
				handler.sendMessage(m);
			}
		}
	}
}
