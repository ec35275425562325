/*
 * While view.polling is true, sleeps period (5000 ms) and then starts a new mode-1
 * ZjpcRequestThread, so quotes are fetched again about every five seconds. Each result reaches
 * uiHandler as total 1 or 2.
 */
package joey.present.mintaiapp.trade;

import android.os.Handler;

final class ZjpcPollingThread extends Thread {
    final JYZjpcView view;
    private long period;
    Handler handler;

    ZjpcPollingThread(JYZjpcView v, Handler h) {
        this.view = v;
        this.period = 5000;
        this.handler = h;
    }

    public final void run() {
        while (this.view.polling) {
            try {
                Thread.sleep(this.period);
            }
            catch (InterruptedException ie) {
                // An interrupt only cuts the wait short; the loop ends only when view.polling
                // becomes false.
                ie.printStackTrace();
            }
            // Each tick replaces view.priceThread without waiting for the previous request to
            // finish.
            this.view.priceThread = new ZjpcRequestThread(this.view, this.view.uiHandler);
            this.view.priceThread.mode = 1;
            this.view.priceThread.start();
        }
    }
}
