package joey.present.mintaiapp;

import android.content.DialogInterface;

/**
 * Dialog button of PriceViewGG that only dismisses the dialog.
 */
final class GGDismissListener implements DialogInterface.OnClickListener {
	final PriceViewGG activity;

	GGDismissListener(PriceViewGG activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
