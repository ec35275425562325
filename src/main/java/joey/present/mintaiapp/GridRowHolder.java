/*
 * Holder for the seven TextViews of one grid_row, stored as the row view's tag so GridAdapter can
 * rebind recycled rows without looking the views up again.
 */
package joey.present.mintaiapp;

import android.widget.TextView;

final class GridRowHolder {
	public TextView lastPrice;
	public TextView lowPrice;
	public TextView prevClose;
	public TextView change;
	public TextView changeRate;
	public TextView highPrice;
	public TextView openPrice;
}
