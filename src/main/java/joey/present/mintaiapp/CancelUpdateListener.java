/*
 * Negative button of the optional-update dialog. It only closes the dialog, so the app carries on
 * without updating.
 */
package joey.present.mintaiapp;

import android.content.DialogInterface;

final class CancelUpdateListener implements DialogInterface.OnClickListener {
	final UpgradeCheckTask task;

	CancelUpdateListener(UpgradeCheckTask task) {
		this.task = task;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
