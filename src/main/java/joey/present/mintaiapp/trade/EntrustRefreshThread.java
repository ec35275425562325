/*
 * Runs one refresh of the order screen, and only after init sets mode 1. fetchQuotes and then
 * loadEntrustList both run before the handler hears anything.
 */
package joey.present.mintaiapp.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Loads the quotes and the pending orders once, then sends code 1.
 */
final class EntrustRefreshThread extends Thread {
	final JYWtmxView view;
	int mode;
	Handler handler;

	EntrustRefreshThread(JYWtmxView view, Handler handler) {
		super();
		this.view = view;
		this.handler = handler;
	}

	public final void init() {
		this.mode = 1;
	}

	public final void run() {
		// mode starts at 0, so a thread started without init does nothing.
		if (1 == mode) {
			try {
				view.fetchQuotes();
				view.loadEntrustList();
				Message msg = handler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", 1);
				msg.setData(b);
				// Cleared before sending, so the handler reads "" once a load succeeds.
				view.errorMessage = "";
				handler.sendMessage(msg);
			} catch (Exception e) {
				// Either load failing skips the message entirely; only errorMessage changes.
				view.errorMessage = "无法取得数据！请稍后再试。";
			}
		}
	}
}
