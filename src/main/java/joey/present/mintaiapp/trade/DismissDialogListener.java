/*
 * Dialog button listener that dismisses the dialog whose button was pressed, whichever button it
 * was.
 */
package joey.present.mintaiapp.trade;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final JYSjpcView view;

	DismissDialogListener(JYSjpcView view) {
		super();
		this.view = view;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
