/*
 * Heartbeat loop that, while view.running stays true, sleeps 13.5 seconds and then starts a fresh
 * refresh-mode CcmxQueryThread, so the data reloads periodically until running is cleared.
 */
package joey.present.mintaiapp.trade;

import android.os.Handler;

final class CcmxRefreshThread extends Thread {
    final JYCcmxView view;
    private long period;
    Handler handler;

    CcmxRefreshThread(JYCcmxView v, Handler h) {
        this.view = v;
        this.period = 10000;
        this.handler = h;
    }

    public final void run() {
        while (this.view.running) {
            try {
                Thread.sleep(13500);
            }
            catch (InterruptedException ie) {
                // An interrupt is only logged; the loop goes on, so stopping depends on
                // view.running alone.
                ie.printStackTrace();
            }
            try {
            	// Each tick replaces view.refreshThread with a new thread without waiting for the
            	// previous one.
            	this.view.refreshThread = new CcmxQueryThread(this.view, this.view.handler);
                this.view.refreshThread.setModeRefresh();
                this.view.refreshThread.start();
            }
            catch (Exception e) {
            }
        }
    }
}
