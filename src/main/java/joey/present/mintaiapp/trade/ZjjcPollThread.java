package joey.present.mintaiapp.trade;

import android.os.Handler;

final class ZjjcPollThread extends Thread {
	final JYZjjcView view;
	Handler handler;
	private long interval = 5000;

	ZjjcPollThread(JYZjjcView view, Handler handler) {
		this.view = view;
		this.handler = handler;
	}

	/**
	 * Every 5000 ms while view.running is true, starts a new mode 1 poll thread.
	 */
	public final void run() {
		while(view.running){
			try {
				sleep(interval);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			view.requestThread = new ZjjcRequestThread(view,view.handler);
			view.requestThread.prepare();
			view.requestThread.start();
		}
	}
}
