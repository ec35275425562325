/*
 * Dismisses the dialog, then opens JYUserManageView in login mode with an empty userid and
 * finishes the limit-open screen, so the user goes back to logging in.
 */
package joey.present.mintaiapp.trade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class ZjjcUserManageListener implements DialogInterface.OnClickListener {
	final JYZjjcView view;

	ZjjcUserManageListener(JYZjjcView view){
		this.view = view;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(view, JYUserManageView.class);
		Bundle bundle = new Bundle();
		bundle.putString("userid","");
		bundle.putString("usermanage","login");
		intent.putExtras(bundle);
		view.startActivity(intent);
		view.finish();
	}
	
}
