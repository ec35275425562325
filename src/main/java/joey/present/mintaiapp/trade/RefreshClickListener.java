/*
 * Click handler that only calls refreshDrawableState on the tab's refreshView; no data is reloaded
 * here.
 */
package joey.present.mintaiapp.trade;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	
	final JYMainTab tab;
	
	RefreshClickListener(JYMainTab tab)
	{
		this.tab = tab;
	}
	
	@Override
	public final void onClick(View arg0) {
		tab.refreshView.refreshDrawableState();
	}

}
