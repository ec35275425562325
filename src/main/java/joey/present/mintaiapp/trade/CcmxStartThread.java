/*
 * Starts the Ccmx data flow: an immediate refresh query, then the periodic heartbeat.
 */
package joey.present.mintaiapp.trade;

final class CcmxStartThread extends Thread {
    final JYCcmxView view;

    CcmxStartThread(JYCcmxView v) {
        this.view = v;
    }

    public final void run() {
        try {
        	this.view.refreshThread = new CcmxQueryThread(this.view, this.view.handler);
            this.view.refreshThread.setModeRefresh();
            this.view.refreshThread.start();
            
            this.view.heartbeat = new CcmxRefreshThread(this.view, this.view.handler);
            // Runs before the heartbeat starts, since the heartbeat loop continues only while
            // view.running is true.
            JYCcmxView.startRefreshing(this.view);
            this.view.heartbeat.start();
        }
        catch (Exception ie) {
            ie.printStackTrace();
        }
    }
}
