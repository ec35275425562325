package joey.present.mintaiapp;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Grid adapter for the PriceViewGG screen. It draws each entry of the activity's quoteList, a list
 * of string-keyed maps, into a recycled grid_row view. getView stores the seven TextViews in a
 * GridRowHolder when a row is first inflated and resets all text to white. It then colours fields
 * by the sign of UpDown and compares Open, High and Low against LastClose. The row whose Code
 * matches the activity's updatedQuote has its last price inverted onto a coloured background. Rows
 * with a zero Last price are forced back to white, and row backgrounds cycle through rowColors.
 */
final class GridAdapter extends BaseAdapter {
	final PriceViewGG activity;

	GridAdapter(PriceViewGG activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null quoteList gives an empty grid instead of a failure.
		return activity.quoteList != null ? activity.quoteList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// getView reads rows straight from activity.quoteList, so getItem and getItemId carry no
		// data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridRowHolder rowHolder = null;

		// Views are inflated and looked up only for a new row; a recycled row reuses the holder
		// kept in its tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			rowHolder = new GridRowHolder();

			convertView = activity.inflater.inflate(R.layout.grid_row, null);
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

			convertView.setTag(rowHolder);
		} else {
			rowHolder = (GridRowHolder) convertView.getTag();
		}

		// Every field goes back to white first, because a recycled view keeps the colours of the
		// row it showed before.
		rowHolder.lastPrice.setTextColor(Color.WHITE);
		// receiving is cleared by GGHeartbeatThread before each keep-alive; while it is false, any
		// leftover highlight behind the last price is removed.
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
		// The sign of UpDown picks the palette. For example, -0.35 takes the green branch and 1.2
		// the red one, while zero keeps the white reset and a transparent last-price background.
		if (activity.quoteFetcher.toFloat(temp) != 0) {
			if (activity.quoteFetcher.toFloat(temp) < 0) {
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
				// The last price turns red here, then becomes black on red if this row is the
				// updated quote.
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
			// An unchanged quote never shows a highlight, whatever updatedQuote holds.
			rowHolder.lastPrice.setBackgroundColor(Color.TRANSPARENT);
		}

		// LastClose is the baseline for Open, High and Low below, and those checks override the
		// colours the UpDown branch gave them.
		temp = (String) activity.quoteList.get(position).get("LastClose");
		float result = activity.quoteFetcher.toFloat(temp);

		temp = (String) activity.quoteList.get(position).get("Open");
		// A value above the previous close is red, and one at or below it is green. For example,
		// with LastClose 10.0, Open 10.5 is red and 9.8 is green. A value that toFloat reads as
		// zero is also green.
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

		// Text is filled in after colouring, and a percent sign is appended to changeRate, so a
		// rate of 1.25 shows as 1.25%.
		rowHolder.lastPrice.setText((String) activity.quoteList.get(position).get("Last"));
		rowHolder.lowPrice.setText((String) activity.quoteList.get(position).get("Low"));
		rowHolder.prevClose.setText((String) activity.quoteList.get(position).get("LastClose"));
		rowHolder.change.setText((String) activity.quoteList.get(position).get("UpDown"));
		rowHolder.changeRate.setText(activity.quoteList.get(position).get("UpDownRate") + "%");
		rowHolder.highPrice.setText((String) activity.quoteList.get(position).get("High"));
		rowHolder.openPrice.setText((String) activity.quoteList.get(position).get("Open"));

		// A zero Last price overrides all the colouring above with white and replaces the change
		// texts with 0.00 and 0.00%, whatever UpDown held.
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

		// Background stripes cycle by position; with two colours, rows 0, 2 and 4 share one colour
		// and rows 1, 3 and 5 the other.
		int color = position % activity.rowColors.length;
		convertView.setBackgroundColor(activity.rowColors[color]);

		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
