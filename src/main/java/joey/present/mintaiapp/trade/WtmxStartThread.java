package joey.present.mintaiapp.trade;

/**
 * Started on resume: loads the pending orders once and starts the reload loop again.
 */
final class WtmxStartThread extends Thread {
	final JYWtmxView view;

	WtmxStartThread(JYWtmxView view) {
		super();
		this.view = view;
	}

	public final void run() {
		try {
			view.refreshThread = new EntrustRefreshThread(view, view.uiHandler);
			view.refreshThread.init();
			view.refreshThread.start();

			view.queryThread = new EntrustQueryThread(view, view.uiHandler);
			JYWtmxView.enableRefresh(view);
			view.queryThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
