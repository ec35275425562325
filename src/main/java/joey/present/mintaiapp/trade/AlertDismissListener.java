package joey.present.mintaiapp.trade;

import android.content.DialogInterface;

/**
 * Alert button that only dismisses the alert; the limit-open view stays open.
 */
final class AlertDismissListener implements DialogInterface.OnClickListener {
	final JYZjjcView view;
	
	AlertDismissListener(JYZjjcView view)
	{
		this.view = view;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
