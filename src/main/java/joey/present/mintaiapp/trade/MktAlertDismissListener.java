/*
 * Dialog button handler that only dismisses the clicked dialog and leaves the market center screen
 * open.
 */
package joey.present.mintaiapp.trade;

import android.content.DialogInterface;

final class MktAlertDismissListener implements DialogInterface.OnClickListener {
	final JYMktCenterView view;
	
	MktAlertDismissListener(JYMktCenterView view)
	{
		this.view = view;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
