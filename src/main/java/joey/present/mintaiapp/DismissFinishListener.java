/*
 * Dialog button listener that dismisses its dialog and then finishes the PriceViewTTJ screen it
 * was built with, so one click closes both.
 */
package joey.present.mintaiapp;

import android.content.DialogInterface;

final class DismissFinishListener implements DialogInterface.OnClickListener {
	final PriceViewTTJ activity;

	DismissFinishListener(PriceViewTTJ activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
