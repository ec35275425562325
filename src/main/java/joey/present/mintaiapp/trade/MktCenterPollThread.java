package joey.present.mintaiapp.trade;

import android.os.Handler;

final class MktCenterPollThread extends Thread {
	final JYMktCenterView view;
	Handler handler;
	/**
	 * Milliseconds between polls: 10000 means one fetch every 10 seconds.
	 */
	private long interval = 10000;
	
	MktCenterPollThread(JYMktCenterView view, Handler handler) {
		this.view = view;
		this.handler = handler;
	}

	/**
	 * While view.running is true, this prepares a refresh and starts a new mode 1 fetch thread
	 * each cycle. Clearing running ends the loop after the current sleep.
	 */
	public final void run() {
		while(view.running){
			try {
				sleep(interval);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			JYMktCenterView.noop();
			try {
				view.refreshThread = new MktDataFetchThread(view,view.handler);
				view.refreshThread.mode = 1;
				view.refreshThread.start();
			} catch (Exception e) {
		
			}		
		}
	}
}
