package joey.present.mintaiapp.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * One request of the limit-open screen. Mode 1 loads the quote and reports 1; mode 3 places the
 * order, which reports for itself.
 */
final class ZjjcRequestThread extends Thread {
	final JYZjjcView view;
	Handler handler;
	int mode;

	ZjjcRequestThread(JYZjjcView view, Handler handler) {
		this.view = view;
		this.handler = handler;
	}

	public final void prepare() {
		this.mode = 1;
	}

	public final void run() {
		if (1 == mode) {
			try {
				view.refreshQuote();

				Message msg = handler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", 1);
				msg.setData(b);
				view.errorMessage = "";
				handler.sendMessage(msg);
			} catch (Exception e) {
				view.errorMessage = "无法取得数据！请稍后再试。";
			}
		} else if (3 == mode) {
			view.placeOrder();
		}
	}
}
