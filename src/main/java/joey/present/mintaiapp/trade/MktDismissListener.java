/*
 * Dialog button handler whose only effect is to dismiss the dialog it belongs to.
 */
package joey.present.mintaiapp.trade;

import android.content.DialogInterface;

final class MktDismissListener implements DialogInterface.OnClickListener {
	final JYMktCenterView view;
	MktDismissListener(JYMktCenterView view){
		this.view = view;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
