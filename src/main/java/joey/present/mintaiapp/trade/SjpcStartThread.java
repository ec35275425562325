/*
 * Builds a new SjpcPollThread for the view, calls markRunning before starting it, and swallows any
 * exception.
 */
package joey.present.mintaiapp.trade;

final class SjpcStartThread extends Thread {
	final JYSjpcView view;

	SjpcStartThread(JYSjpcView view) {
		super();
		this.view = view;
	}

	public final void run() {
		try {
			view.pollThread = null;
			view.pollThread = new SjpcPollThread(view, view.uiHandler);
			view.markRunning();
			view.pollThread.start();
		} catch (Exception e) {
		}

	}
}
