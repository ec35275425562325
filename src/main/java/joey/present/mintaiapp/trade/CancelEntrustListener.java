/*
 * Confirm button of the cancel-order dialog: it dismisses the dialog, then cancels the order at
 * the view's cancelIndex on a new thread.
 */
package joey.present.mintaiapp.trade;

import android.content.DialogInterface;

/* 确认撤销委托 */
final class CancelEntrustListener implements DialogInterface.OnClickListener {
	final JYWtmxView view;

	CancelEntrustListener(JYWtmxView view) {
		super();
		this.view = view;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Running the cancel on its own thread lets the UI thread return without waiting for it.
		new Thread() {
			public void run() {
				JYWtmxView.cancelSelectedEntrust(view);
			}
		}.start();
	}
}
