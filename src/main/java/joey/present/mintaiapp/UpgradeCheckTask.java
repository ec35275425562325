/*
 * Checks for a newer app version in the background. doInBackground fetches a fixed upgrade URL and
 * stores the reply in the start screen's upgradeInfo field. onPostExecute then reads that field on
 * the main thread and may show an update dialog. The dialog buttons read the same field to open
 * the download address.
 */
package joey.present.mintaiapp;

import android.app.AlertDialog;
import android.os.AsyncTask;

final class UpgradeCheckTask extends AsyncTask<Void, Void, Void> {
	final StartView startView;

	UpgradeCheckTask(StartView startView) {
		this.startView = startView;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		// The reply is kept on the start screen rather than returned, so the dialog listeners
		// created later can still reach it.
		startView.upgradeInfo = this.startView.netHelper
		    .fetch("http://m.upgrade.example/Upgrade.aspx?ver=APP_ANDROID_V1.2.7");
		return null;
	}

	// first character: "1" offers an optional update, "2" requires one; the download URL starts at index 2
	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Only the first character decides what happens; any value other than "1" or "2" shows no
		// dialog.
		String check = this.startView.upgradeInfo.substring(0, 1);
		if ("1".equals(check)) {
			AlertDialog.Builder alertdialog = new AlertDialog.Builder(startView);
			alertdialog.setMessage("发现新版本，需要下载最新版吗？");
			alertdialog.setTitle("提示");
			// The optional dialog has two buttons: one opens the download, the other just closes
			// the dialog.
			alertdialog.setPositiveButton("更新", new UpdateConfirmListener(this));
			alertdialog.setNegativeButton("不更新", new CancelUpdateListener(this));
			alertdialog.create().show();
		} else if ("2".equals(check)) {
			AlertDialog.Builder alertdialog = new AlertDialog.Builder(startView);
			alertdialog.setMessage("请更新到最新版使用！");
			alertdialog.setTitle("提示");
			// The required dialog offers only an update button, with no button to decline.
			alertdialog.setPositiveButton("更新", new OkUpdateListener(this));
			alertdialog.create().show();
		}
	}


}
