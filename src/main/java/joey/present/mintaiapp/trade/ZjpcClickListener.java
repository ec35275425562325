/*
 * Submit action for the close form: it calls JYZjpcView.submitClose only when
 * HttpHelper.isRequestThrottled returns false, so taps during the throttle window are ignored.
 */
package joey.present.mintaiapp.trade;

import android.view.View;

import joey.present.mintaiapp.trade.net.HttpHelper;

final class ZjpcClickListener implements View.OnClickListener {
    final JYZjpcView view;

    ZjpcClickListener(JYZjpcView v) {
        this.view = v;
    }

    public final void onClick(View v) {
    	if (!HttpHelper.isRequestThrottled()) {
    		JYZjpcView.submitClose(this.view);
    	}
    }
}
