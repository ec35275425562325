package joey.present.mintaiapp.trade;

import android.view.View;

import joey.present.mintaiapp.trade.net.HttpHelper;

final class SubmitClickListener implements View.OnClickListener {
	final JYSjpcView view;

	SubmitClickListener(JYSjpcView view) {
		super();
		this.view = view;
	}

	public final void onClick(View v) {
		if (!HttpHelper.isRequestThrottled()) {
			this.view.submitClose();
		}

	}
}
