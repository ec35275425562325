/*
 * SimpleAdapter over name_row rows that leaves the binding of mapped keys to views to the base
 * class. It adds only alternating background colours taken from the activity's rowColors array.
 */
package joey.present.mintaiapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

final class StripedAdapter extends SimpleAdapter {
	final PriceViewTTJ activity;

	public StripedAdapter(PriceViewTTJ activity, Context context,
			List<? extends Map<String, ?>> data, String[] from, int[] to) {
		super(context, data,
				R.layout.name_row, from, to);
		this.activity = activity;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = super.getView(position, convertView, parent);
		// The colour index is the position modulo the array length, so with three colours row 4
		// gets colour 1.
		int color = position % activity.rowColors.length;
		rowView.setBackgroundColor(activity.rowColors[color]);
		return rowView;
	}
}
