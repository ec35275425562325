/*
 * Background loop that reloads JYWtmxView's pending orders by starting a fresh
 * EntrustRefreshThread on each pass while view.running is true.
 */
package joey.present.mintaiapp.trade;

import android.os.Handler;

/**
 * Reloads the pending orders every 13500 ms while view.running is true.
 */
final class EntrustQueryThread extends Thread {
	final JYWtmxView view;
	private long period;
	Handler handler;

	EntrustQueryThread(JYWtmxView view, Handler handler) {
		super();
		this.view = view;
		this.period = 13500;
		this.handler = handler;
	}

	public final void run() {
		while (view.running) {
			try {
				// The sleep comes first, so the first reload starts one period after this thread
				// starts; an interrupt is only logged and the loop goes on.
				Thread.sleep(period);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			try {
				// A new thread is built on each pass because a Thread can be started only once,
				// and any exception is swallowed so the loop keeps running.
				view.refreshThread = new EntrustRefreshThread(view, view.uiHandler);
				view.refreshThread.init();
				view.refreshThread.start();
			} catch (Exception e) {
			}
		}
	}
}
