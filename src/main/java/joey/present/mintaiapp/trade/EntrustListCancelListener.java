/*
 * Row cancel button: it records its row position as the view's cancelIndex, then shows the confirm
 * dialog, whose confirm button cancels the order at that index.
 */
package joey.present.mintaiapp.trade;

import android.view.View;

/* 撤销该条委托 */
final class EntrustListCancelListener implements View.OnClickListener {
	final JYWtmxView view;
	private int position;

	EntrustListCancelListener(JYWtmxView view, int position) {
		super();
		this.view = view;
		this.position = position;
	}

	public final void onClick(View v) {
		view.cancelIndex = position;
		view.showCancelDialog();
	}
}
