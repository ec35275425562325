/*
 * Starts price polling for JYZjpcView.
 */
package joey.present.mintaiapp.trade;

final class ZjpcStartThread extends Thread {
    final JYZjpcView view;

    ZjpcStartThread(JYZjpcView v) {
        this.view = v;
    }

    public final void run() {
        try {
        	this.view.pollThread = new ZjpcPollingThread(view, view.uiHandler);
			// Runs before the polling thread starts, because its loop runs only while view.polling
			// is true.
			JYZjpcView.enablePolling(this.view);
			this.view.pollThread.start();
        }
        catch (Exception e) {
        }
    }
}
