/*
 * Dialog button handler that dismisses the dialog and then finishes the owning JYMktCenterView,
 * closing the market center screen.
 */
package joey.present.mintaiapp.trade;

import android.content.DialogInterface;

final class MktDismissFinishListener implements DialogInterface.OnClickListener {
	final JYMktCenterView view;

	MktDismissFinishListener(JYMktCenterView view){
		this.view = view;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		view.finish();
	}
}
