/*
 * Dialog button listener whose click only dismisses the dialog that raised it.
 */
package joey.present.mintaiapp;

import android.content.DialogInterface;

final class DismissListener implements android.content.DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
