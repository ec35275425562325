/*
 * Refreshes the K-line view periodically. While view.polling stays true, it waits 10 seconds and
 * then starts a new mode-2 KLineDataFetchThread, replacing view.fetchThread each time.
 */
package joey.present.mintaiapp;

import android.os.Handler;

final class KLinePollThread extends Thread {
    final KLineView view;
    Handler handler;
    private long delayMillis = 10000L;

    KLinePollThread(KLineView paramKLineView, Handler paramHandler) {
        this.view = paramKLineView;
        this.handler = paramHandler;
    }

    @Override
    public final void run() {
        // polling is checked only before each wait, so clearing it during a sleep still lets one
        // more fetch start.
        while (this.view.polling) {
            try {
                Thread.sleep(this.delayMillis);
            } catch (InterruptedException localInterruptedException) {
                // an interrupted wait still triggers the next refresh
            }
            this.view.fetchThread = new KLineDataFetchThread(this.view, this.view.handler);
            this.view.fetchThread.mode = 2;
            this.view.fetchThread.start();
        }
    }
}
