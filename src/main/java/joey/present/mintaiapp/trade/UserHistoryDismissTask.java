/*
 * Timer task that dismisses the given dialog and then cancels its timer, so no further tasks run
 * on that timer.
 */
package joey.present.mintaiapp.trade;

import android.app.AlertDialog;

import java.util.Timer;
import java.util.TimerTask;

final class UserHistoryDismissTask extends TimerTask {
    final JYUserHistoryView view;
    private final AlertDialog dialog;
    private final Timer timer;

    UserHistoryDismissTask(JYUserHistoryView view, AlertDialog dialog, Timer timer) {
        super();

        this.view = view;
        this.dialog = dialog;
        this.timer = timer;
    }

    /**
     * Runs on the Timer's own thread, not on the UI thread.
     */
    public final void run() {
        this.dialog.dismiss();
        this.timer.cancel();
    }
}
