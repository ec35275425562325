package joey.present.mintaiapp;

import android.content.DialogInterface;

/**
 * Dialog button of PriceViewGG that only dismisses the dialog.
 */
final class GGCancelListener implements DialogInterface.OnClickListener {
	final PriceViewGG activity;

	GGCancelListener(PriceViewGG activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
