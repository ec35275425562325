package joey.present.mintaiapp.trade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class NoticeOkListener implements DialogInterface.OnClickListener {
	final JYWtmxView view;

	NoticeOkListener(JYWtmxView view) {
		super();
		this.view = view;
	}

	/**
	 * Opens user management in login mode with an empty user id, then closes this view.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(view, JYUserManageView.class);
		Bundle bundle = new Bundle();
		bundle.putString("userid", "");
		bundle.putString("usermanage", "login");
		intent.putExtras(bundle);
		view.startActivity(intent);
		view.finish();
	}
}
