package joey.present.mintaiapp;

import android.widget.TextView;

/**
 * Cached TextViews of one table row: the grid row's columns plus buy, sell and amplitude.
 */
final class TableRowHolder {
	public TextView lastPrice;
	public TextView lowPrice;
	public TextView prevClose;
	public TextView change;
	public TextView changeRate;
	public TextView highPrice;
	public TextView openPrice;
	public TextView buy;
	public TextView sell;
	public TextView amplitude;
}
