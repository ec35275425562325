/*
 * On each click, builds a fresh request thread in mode 3, where run() calls view.placeOrder,
 * stores it as the view's requestThread and starts it.
 */
package joey.present.mintaiapp.trade;

import android.view.View;

import joey.present.mintaiapp.trade.net.HttpHelper;

final class ZjjcSubmitListener implements View.OnClickListener {
	final JYZjjcView view;

	ZjjcSubmitListener(JYZjjcView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored while HttpHelper reports that requests are throttled.
		if (!HttpHelper.isRequestThrottled()) {
			view.requestThread = new ZjjcRequestThread(view, view.handler);
			// Set before start(), because run() reads mode once and only 3 takes the order branch.
			view.requestThread.mode = 3;
			view.requestThread.start();
		}
	}
}
