/*
 * Click handler that refreshes JYSjjcView unless HttpHelper reports requests as throttled, in
 * which case the click is ignored.
 */
package joey.present.mintaiapp.trade;

import android.view.View;

import joey.present.mintaiapp.trade.net.HttpHelper;

final class SjjcRefreshListener implements View.OnClickListener {
	final JYSjjcView view;

	SjjcRefreshListener(JYSjjcView view){
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		if(!HttpHelper.isRequestThrottled())
    	{
			view.refresh();
    	}
	}
}
