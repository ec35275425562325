/*
 * Button of the required-update dialog. It takes the upgrade reply that the check task stored on
 * the start screen, drops its first two characters, and opens the rest as a URI with a VIEW
 * intent.
 */
package joey.present.mintaiapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OkUpdateListener implements DialogInterface.OnClickListener {
	final UpgradeCheckTask task;

	OkUpdateListener(UpgradeCheckTask task) {
		this.task = task;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent("android.intent.action.VIEW");
		// With a reply of length n, substring(2, n) keeps characters 2 through n-1, which is the
		// download address.
		intent.setData(Uri.parse(this.task.startView.upgradeInfo.substring(2, this.task.startView.upgradeInfo
		    .length())));
		this.task.startView.startActivity(intent);
	}
}
