/*
 * Click handler that leaves the market center for StartView, passing an empty "started" string.
 */
package joey.present.mintaiapp.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import joey.present.mintaiapp.StartView;

final class StartViewClickListener implements View.OnClickListener {
	final JYMktCenterView view;
	
	StartViewClickListener(JYMktCenterView view)
	{
		this.view = view;
	}
	
	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent(view,StartView.class);
		Bundle bundle = new Bundle();
		bundle.putString("started","");
		intent.putExtras(bundle);
		view.startActivity(intent);
		// Finishing here means back from StartView does not return to the market center.
		view.finish();
	}
}
