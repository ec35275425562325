package joey.present.mintaiapp;

import android.widget.TextView;

/**
 * Cached TextViews of one tick row of FenbiView.
 */
final class QuoteRowHolder {
	final FenbiView view;

	QuoteRowHolder(FenbiView view) {
		this.view = view;
	}

	public TextView time;
	public TextView price;
	public TextView volume;
}
