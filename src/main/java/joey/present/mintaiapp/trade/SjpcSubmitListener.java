/*
 * Submit button of JYSjpcView: it calls submitClose unless HttpHelper reports requests as
 * throttled, in which case the tap does nothing.
 */
package joey.present.mintaiapp.trade;

import android.view.View;

import joey.present.mintaiapp.trade.net.HttpHelper;

final class SjpcSubmitListener implements View.OnClickListener {
	final JYSjpcView view;

	SjpcSubmitListener(JYSjpcView view) {
		super();
		this.view = view;
	}

	public final void onClick(View v) {
		if (!HttpHelper.isRequestThrottled()) {
			this.view.submitClose();
		}

	}
}
