/*
 * Worker thread that loads price data for the price screen and reports the outcome through a
 * handler as a "total" code. Call requestFirstLoad before start; with state left at its default of
 * 0, run does nothing. On success the code is 1 for the first load or 4 when state is 2. Any
 * exception closes the progress dialog, stores an error text on the view, and sends code 2.
 */
package joey.present.mintaiapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class PriceLoadThread extends Thread {
	
	final PriceViewTTJ view;

	PriceLoadThread(PriceViewTTJ view, Handler handler) {
		this.view = view;
		this.handler = handler;
	}

	Handler handler;

	/**
	 * Chooses the branch in run: 1 selects the first-load path, 2 the other success code, and any
	 * other value skips loading entirely.
	 */
	int state;

    public final void requestFirstLoad() {
    	state = 1;
    }
	
	public final void run() {
		Message msg;
		Bundle bundle;
		if (1 == this.state) {
			try {
				view.loadData(view.loadParam);
				msg = this.handler.obtainMessage();
				bundle = new Bundle();
				bundle.putInt("total", 1);
				msg.setData(bundle);
				// The error text is cleared before sending, so the handler never sees a message
				// left over from an earlier failure.
				view.errorMessage = "";
				this.handler.sendMessage(msg);
			} catch (Exception e) {
				view.progressDialog.dismiss();
				msg = this.handler.obtainMessage();
				bundle = new Bundle();
				bundle.putInt("total", 2);
				msg.setData(bundle);
				// The error text is written before sendMessage, so the handler can read it as soon
				// as it gets code 2.
				view.errorMessage = "无法取得数据！请稍后再试。";
				this.handler.sendMessage(msg);
			}
		} else if (2 == this.state) {
			try {
				view.loadData(view.loadParam);
				msg = this.handler.obtainMessage();
				bundle = new Bundle();
				bundle.putInt("total", 4);
				msg.setData(bundle);
				view.errorMessage = "";
				this.handler.sendMessage(msg);
			} catch (Exception e) {
				view.progressDialog.dismiss();
				msg = this.handler.obtainMessage();
				bundle = new Bundle();
				bundle.putInt("total", 2);
				msg.setData(bundle);
				view.errorMessage = "无法取得数据！请稍后再试。";
				this.handler.sendMessage(msg);
			}
		}
	}
}
