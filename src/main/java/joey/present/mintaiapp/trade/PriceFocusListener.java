package joey.present.mintaiapp.trade;

import android.view.View;

import joey.present.mintaiapp.trade.net.HttpHelper;

/**
 * When the limit price loses focus, fills the take-profit and stop-loss limits from it: a buy
 * takes price - minOffset and price - maxOffset, a sell price + minOffset and price + maxOffset.
 */
final class PriceFocusListener implements View.OnFocusChangeListener {
	final JYZjjcView view;

	PriceFocusListener(JYZjjcView view) {
		this.view = view;
	}

	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			return;
		}
		float price = HttpHelper.parseToTwoDecimals(view.priceInput.getText().toString());
		if ("1".equals(view.buyOrSell)) {
			view.stopProfitLimit.setText(String.valueOf(HttpHelper.roundToTwoDecimals(price - view.minOffset)));
			view.stopLossLimit.setText(String.valueOf(HttpHelper.roundToTwoDecimals(price - view.maxOffset)));
		} else {
			view.stopProfitLimit.setText(String.valueOf(HttpHelper.roundToTwoDecimals(price + view.minOffset)));
			view.stopLossLimit.setText(String.valueOf(HttpHelper.roundToTwoDecimals(price + view.maxOffset)));
		}
	}
}
