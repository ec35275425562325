package joey.present.mintaiapp.trade;

final class PollingStarterThread extends Thread {
	final JYSjpcView view;

	PollingStarterThread(JYSjpcView view) {
		super();
		this.view = view;
	}

	public final void run() {
		try {
			view.pollThread = null;
			view.pollThread = new PollingThread(view, view.uiHandler);
			view.markRunning();
			view.pollThread.start();
		} catch (Exception e) {
		}

	}
}
