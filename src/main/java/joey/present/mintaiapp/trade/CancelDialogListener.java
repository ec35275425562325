/*
 * Dialog button listener that only dismisses the dialog it was clicked in; the stored JYWtmxView
 * plays no part in the click.
 */
package joey.present.mintaiapp.trade;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final JYWtmxView view;

	CancelDialogListener(JYWtmxView view) {
		super();
		this.view = view;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
