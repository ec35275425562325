/*
 * OK button of JYWtmxView's message dialog; it only dismisses the dialog.
 */
package joey.present.mintaiapp.trade;

import android.content.DialogInterface;

final class MessageOkListener implements DialogInterface.OnClickListener {
	final JYWtmxView view;

	MessageOkListener(JYWtmxView view) {
		super();
		this.view = view;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
