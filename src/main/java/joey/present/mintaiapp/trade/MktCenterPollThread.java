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
	 * While view.polling is true, this prepares a refresh and starts a new mode 1 fetch thread
	 * each cycle. Clearing polling ends the loop after the current sleep.
	 */
	public final void run() {
		while(view.polling){
			try {
				sleep(interval);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			view.prepareRefresh();
			try {
				view.fetchThread = new MktDataFetchThread(view,view.handler);
				view.fetchThread.mode = 1;
				view.fetchThread.start();
			} catch (Exception e) {
		
			}		
		}
	}
}
