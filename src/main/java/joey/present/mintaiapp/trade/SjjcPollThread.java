package joey.present.mintaiapp.trade;

import android.os.Handler;

final class SjjcPollThread extends Thread {
	final JYSjjcView view;
	Handler handler;
	private long interval = 5000;
	
	SjjcPollThread(JYSjjcView view, Handler handler) {
		this.view = view;
		this.handler = handler;
	}

	/**
	 * Every 5000 ms while view.running is true, starts a new mode 1 open-position thread. The loop
	 * ends only after polling is cleared.
	 */
	public final void run() {
		while(view.running){
			try {
				sleep(interval);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			view.quoteThread = new OpenPositionThread(view,view.handler);
			view.quoteThread.setAction(1);
			view.quoteThread.start();
		}
	}
	
}
