/*
 * Confirm action for the close handler's success dialog. It dismisses the dialog, opens JYMainTab
 * with the session, user id, department id, "selected" set to "1" and realMode under "real", then
 * finishes the close activity.
 */
package joey.present.mintaiapp.trade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class GoToMainTabListener implements DialogInterface.OnClickListener {
	final ClosePositionHandler handler;

	GoToMainTabListener(ClosePositionHandler handler) {
		super();
		this.handler = handler;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(this.handler.view, JYMainTab.class); // 跳转
		Bundle bundle = new Bundle();
		bundle.putString("session", this.handler.view.session);
		bundle.putString("userid", handler.view.userId);
		bundle.putString("departid", handler.view.departId);
		bundle.putString("selected", "1");
		bundle.putInt("real", handler.view.realMode);
		intent.putExtras(bundle);
		this.handler.view.startActivity(intent);
		this.handler.view.finish();
	}
}
