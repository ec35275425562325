/*
 * Dialog button handler that dismisses the clicked dialog and does nothing more; the activity
 * stays open.
 */
package joey.present.mintaiapp.trade;

import android.content.DialogInterface;

final class MktDialogDismissListener implements DialogInterface.OnClickListener {
	final JYMktCenterView view;
	
	MktDialogDismissListener(JYMktCenterView view)
	{
		this.view = view;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
