package joey.present.mintaiapp.trade;

import android.app.AlertDialog;

import java.util.Timer;
import java.util.TimerTask;

final class DismissDialogTask extends TimerTask {
	final ClosePositionHandler handler;
	private final AlertDialog dialog;
	private final Timer timer;

	DismissDialogTask(ClosePositionHandler handler, AlertDialog dialog,
			Timer timer) {
		super();
		this.handler = handler;
		this.dialog = dialog;
		this.timer = timer;
	}

	public final void run() {
		this.dialog.dismiss();
		this.timer.cancel();
	}
}
