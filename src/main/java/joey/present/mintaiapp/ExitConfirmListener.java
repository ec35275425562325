package joey.present.mintaiapp;

import android.content.DialogInterface;

/**
 * Confirm button of PriceViewGG's exit dialog: dismisses the dialog and finishes the activity.
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final PriceViewGG activity;

	ExitConfirmListener(PriceViewGG activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
