/*
 * Button of the limit-open view that opens JYMainTab with "selected" set to "1", passing on the
 * view's session, userid, departid and real values.
 */
package joey.present.mintaiapp.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final JYZjjcView view;
	
	CloseClickListener(JYZjjcView view)
	{
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(view,JYMainTab.class);
		Bundle bundle = new Bundle();
		bundle.putString("session",view.session);
		bundle.putString("userid",view.userId);
		bundle.putString("departid",view.departId);
		bundle.putString("selected", "1");
		bundle.putInt("real",view.real);
		intent.putExtras(bundle);
		view.startActivity(intent);
		// Finishing after the start removes the limit-open view from the back stack, so Back does
		// not return to it.
		view.finish();
	}

}
