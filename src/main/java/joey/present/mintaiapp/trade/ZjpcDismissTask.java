/*
 * Timer task that dismisses an alert dialog and then cancels the timer it was scheduled on, so
 * that timer runs no later tasks.
 */
package joey.present.mintaiapp.trade;

import android.app.AlertDialog;

import java.util.Timer;
import java.util.TimerTask;

final class ZjpcDismissTask extends TimerTask {
    final JYZjpcMessageHandler handler;
    private final AlertDialog dialog;
    private final Timer timer;

    ZjpcDismissTask(JYZjpcMessageHandler h, AlertDialog d, Timer t) {
        this.handler = h;
        this.dialog = d;
        this.timer = t;
    }

    public final void run() {
        this.dialog.dismiss();
        this.timer.cancel();
    }
}
