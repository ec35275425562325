/*
 * List adapter for the PriceViewTTJ screen. It draws each map in the activity's quoteList into a
 * recycled table_row with ten TextViews, including buy, sell and amplitude. getView stores the
 * views in a TableRowHolder when a row is first inflated and resets every colour to white. It then
 * colours the row by the sign of UpDown and re-colours Open, High and Low against LastClose. It
 * inverts the last price of the row matching updatedQuote and forces rows with a zero Last price
 * back to white. Row backgrounds cycle through rowColors.
 */
package joey.present.mintaiapp;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class TableAdapter extends BaseAdapter {
	final PriceViewTTJ activity;

	TableAdapter(PriceViewTTJ activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null quoteList gives an empty list instead of a failure.
		return activity.quoteList != null ? activity.quoteList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Rows are read straight from activity.quoteList in getView, so getItem and getItemId
		// carry no data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TableRowHolder rowHolder = null;
		// Only a new row is inflated and searched for its ten views; a recycled row gets them back
		// from the holder kept in its tag.
		if (convertView == null) {
			rowHolder = new TableRowHolder();			
			convertView = activity.inflater.inflate(R.layout.table_row,
					null);
			rowHolder.lastPrice = (TextView) convertView
					.findViewById(R.id.lastPrice);
			rowHolder.lowPrice = (TextView) convertView
					.findViewById(R.id.lowPrice);
			rowHolder.prevClose = (TextView) convertView
					.findViewById(R.id.prevClose);
			rowHolder.change = (TextView) convertView
					.findViewById(R.id.change);
			rowHolder.changeRate = (TextView) convertView
					.findViewById(R.id.changeRate);
			rowHolder.highPrice = (TextView) convertView
					.findViewById(R.id.highPrice);
			rowHolder.openPrice = (TextView) convertView
					.findViewById(R.id.openPrice);

			rowHolder.buy = (TextView) convertView
					.findViewById(R.id.buy);
			rowHolder.sell = (TextView) convertView
					.findViewById(R.id.sell);
			rowHolder.amplitude = (TextView) convertView
					.findViewById(R.id.amplitude);
			convertView.setTag(rowHolder);
		} else {
			rowHolder = (TableRowHolder) convertView.getTag();
		}		

		// Colours are reset first, because a recycled view still carries the colours of the row it
		// last showed.
		rowHolder.buy.setTextColor(Color.WHITE);
		rowHolder.sell.setTextColor(Color.WHITE);
		rowHolder.amplitude.setTextColor(Color.WHITE);
		rowHolder.lastPrice.setTextColor(Color.WHITE);
		// ReceiveThread sets receiving before each read; while it is false, any leftover highlight
		// behind the last price is cleared.
		if (!activity.receiving)
			rowHolder.lastPrice.setBackgroundColor(Color.TRANSPARENT);
		rowHolder.lowPrice.setTextColor(Color.WHITE);
		rowHolder.prevClose.setTextColor(Color.WHITE);
		rowHolder.change.setTextColor(Color.WHITE);
		rowHolder.changeRate.setTextColor(Color.WHITE);
		rowHolder.highPrice.setTextColor(Color.WHITE);
		rowHolder.openPrice.setTextColor(Color.WHITE);
		
		String temp = (String) activity.quoteList.get(position).get("UpDown");
		String tempCode = (String) activity.quoteList.get(position).get("Code");
		// The sign of UpDown picks the palette. For example, -0.35 makes buy, sell, amplitude and
		// the price fields green, and 1.2 makes them red. Zero keeps them white with a transparent
		// last-price background.
		if (activity.quoteFetcher.toFloat(temp) != 0) {
			if (activity.quoteFetcher.toFloat(temp) < 0) {
				rowHolder.buy.setTextColor(Color.GREEN);
				rowHolder.sell.setTextColor(Color.GREEN);
				rowHolder.amplitude.setTextColor(Color.GREEN);
				rowHolder.lowPrice.setTextColor(Color.GREEN);
				rowHolder.change.setTextColor(Color.GREEN);
				rowHolder.changeRate.setTextColor(Color.GREEN);
				rowHolder.highPrice.setTextColor(Color.GREEN);
				rowHolder.openPrice.setTextColor(Color.GREEN);
				// Highlight the last price of the quote that was just updated
				if (activity.updatedQuote != null && tempCode.equals(activity.updatedQuote.getCode())) {
					rowHolder.lastPrice.setBackgroundColor(Color.GREEN);
					rowHolder.lastPrice.setTextColor(Color.BLACK);
				} else {
					rowHolder.lastPrice.setBackgroundColor(Color.TRANSPARENT);
					rowHolder.lastPrice.setTextColor(Color.GREEN);
				}
			} else {
				// The last price turns red here and becomes black on red only if this row's Code
				// matches updatedQuote.
				rowHolder.buy.setTextColor(Color.RED);
				rowHolder.sell.setTextColor(Color.RED);
				rowHolder.amplitude.setTextColor(Color.RED);
				rowHolder.lastPrice.setTextColor(Color.RED);
				rowHolder.lowPrice.setTextColor(Color.RED);
				rowHolder.change.setTextColor(Color.RED);
				rowHolder.changeRate.setTextColor(Color.RED);
				rowHolder.highPrice.setTextColor(Color.RED);
				rowHolder.openPrice.setTextColor(Color.RED);
				// Same highlight rule as the falling branch, but on a red background.
				if (activity.updatedQuote != null && tempCode.equals(activity.updatedQuote.getCode())) {
					rowHolder.lastPrice.setBackgroundColor(Color.RED);
					rowHolder.lastPrice.setTextColor(Color.BLACK);
				} else {
					rowHolder.lastPrice.setBackgroundColor(Color.TRANSPARENT);
					rowHolder.lastPrice.setTextColor(Color.RED);
				}
			}
		} else {
			// An unchanged quote never keeps a highlight, even if it is the updated one.
			rowHolder.lastPrice.setBackgroundColor(Color.TRANSPARENT);
		}

		// LastClose is the baseline for the next three checks, which override the colours the
		// UpDown branch gave Open, High and Low.
		temp = (String) activity.quoteList.get(position).get("LastClose");
		float result = activity.quoteFetcher.toFloat(temp);

		temp = (String) activity.quoteList.get(position).get("Open");
		// A value above the previous close is red, and one at or below it is green. For example,
		// with LastClose 10.0, Open 10.5 is red and 10.0 is green. A value that toFloat reads as
		// zero is green too.
		if (activity.quoteFetcher.toFloat(temp) != 0) {
			float tempResult = activity.quoteFetcher.toFloat(temp) - result;
			if (tempResult > 0) {
				rowHolder.openPrice.setTextColor(Color.RED);
			} else {
				rowHolder.openPrice.setTextColor(Color.GREEN);
			}
		} else {
			rowHolder.openPrice.setTextColor(Color.GREEN);
		}
		
		// Same comparison against LastClose, applied to High.
		temp = (String) activity.quoteList.get(position).get("High");
		if (activity.quoteFetcher.toFloat(temp) != 0) {
			float tempResult = activity.quoteFetcher.toFloat(temp) - result;
			if (tempResult > 0) {
				rowHolder.highPrice.setTextColor(Color.RED);
			} else {
				rowHolder.highPrice.setTextColor(Color.GREEN);
			}
		} else {
			rowHolder.highPrice.setTextColor(Color.GREEN);
		}
		
		// Same comparison against LastClose, applied to Low.
		temp = (String) activity.quoteList.get(position).get("Low");
		if (activity.quoteFetcher.toFloat(temp) != 0) {
			float tempResult = activity.quoteFetcher.toFloat(temp) - result;
			if (tempResult > 0) {
				rowHolder.lowPrice.setTextColor(Color.RED);
			} else {
				rowHolder.lowPrice.setTextColor(Color.GREEN);
			}
		} else {
			rowHolder.lowPrice.setTextColor(Color.GREEN);
		}

		// Buy, sell and amplitude are shown as raw strings, with no comparison against LastClose.
		rowHolder.buy.setText((String) activity.quoteList.get(position).get("Buy"));
		rowHolder.sell.setText((String) activity.quoteList.get(position).get("Sell"));
		rowHolder.amplitude.setText((String) activity.quoteList.get(position).get("Amplitude"));

		rowHolder.lastPrice.setText((String) activity.quoteList.get(position).get("Last"));
		rowHolder.lowPrice.setText((String) activity.quoteList.get(position).get("Low"));
		rowHolder.prevClose.setText((String) activity.quoteList.get(position).get("LastClose"));
		rowHolder.change.setText((String) activity.quoteList.get(position).get("UpDown"));
		// A percent sign is appended to the rate, so 1.25 shows as 1.25%.
		rowHolder.changeRate.setText(activity.quoteList.get(position)
				.get("UpDownRate") + "%");
		rowHolder.highPrice.setText((String) activity.quoteList.get(position).get("High"));
		rowHolder.openPrice.setText((String) activity.quoteList.get(position).get("Open"));

		// A zero Last price overrides the colours above with white and replaces the change texts
		// with 0.00 and 0.00%. Buy, sell and amplitude keep their UpDown colour.
		temp = (String) activity.quoteList.get(position).get("Last");
		if (activity.quoteFetcher.toFloat(temp) == 0) {
			rowHolder.lastPrice.setTextColor(Color.WHITE);
			rowHolder.change.setTextColor(Color.WHITE);
			rowHolder.changeRate.setTextColor(Color.WHITE);
			rowHolder.lowPrice.setTextColor(Color.WHITE);
			rowHolder.prevClose.setTextColor(Color.WHITE);
			rowHolder.highPrice.setTextColor(Color.WHITE);
			rowHolder.openPrice.setTextColor(Color.WHITE);
			rowHolder.change.setText("0.00");
			rowHolder.changeRate.setText("0.00%");
		}

		// Background stripes cycle by position modulo rowColors.length; with two colours, even
		// rows share one and odd rows the other.
		int color = position % activity.rowColors.length;
		convertView.setBackgroundColor(activity.rowColors[color]);
		
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
