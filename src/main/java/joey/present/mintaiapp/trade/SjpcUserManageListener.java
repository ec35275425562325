/*
 * Dialog button of JYSjpcView that dismisses the dialog, opens JYUserManageView in login mode with
 * an empty user id, and finishes the current view so Back does not return to it.
 */
package joey.present.mintaiapp.trade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class SjpcUserManageListener implements DialogInterface.OnClickListener {
	final JYSjpcView view;

	SjpcUserManageListener(JYSjpcView view) {
		super();
		this.view = view;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(view, JYUserManageView.class); // 跳转
		Bundle bundle = new Bundle();
		bundle.putString("userid", "");
		bundle.putString("usermanage", "login");
		intent.putExtras(bundle);
		view.startActivity(intent);
		view.finish();
	}
}
