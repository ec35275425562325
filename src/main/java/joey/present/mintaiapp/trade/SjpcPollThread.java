/*
 * Poll loop for JYSjpcView: while running is true, it starts a fresh ClosePositionThread with
 * action 1 every 5000 ms.
 */
package joey.present.mintaiapp.trade;

import android.os.Handler;

final class SjpcPollThread extends Thread {
	final JYSjpcView view;
	private long intervalMillis = 5000L;
	Handler handler;

	SjpcPollThread(JYSjpcView view, Handler handler) {
		super();
		this.view = view;
		this.handler = handler;
	}

	public final void run() {
		while (view.running) {
			try {
				// running is checked only before each sleep, so one more request can start after
				// it turns false.
				super.sleep(this.intervalMillis);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			view.requestThread = new ClosePositionThread(view, view.uiHandler);
			view.requestThread.setAction(1);
			view.requestThread.start();
		}

	}
}
