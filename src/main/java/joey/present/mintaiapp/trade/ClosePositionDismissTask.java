/*
 * TimerTask that closes an alert dialog and then cancels the Timer it runs on, so that timer
 * schedules no further runs.
 */
package joey.present.mintaiapp.trade;

import android.app.AlertDialog;

import java.util.Timer;
import java.util.TimerTask;

final class ClosePositionDismissTask extends TimerTask {
	final ClosePositionHandler handler;
	private final AlertDialog dialog;
	private final Timer timer;

	ClosePositionDismissTask(ClosePositionHandler handler, AlertDialog dialog,
			Timer timer) {
		super();
		this.handler = handler;
		this.dialog = dialog;
		this.timer = timer;
	}

	public final void run() {
		this.dialog.dismiss();
		// Cancelling after the dismiss stops every later run, including any repeat scheduled on
		// the same timer.
		this.timer.cancel();
	}
}
