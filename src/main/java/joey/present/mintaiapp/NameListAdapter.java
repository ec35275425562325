package joey.present.mintaiapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Name column of PriceViewGG: a SimpleAdapter over the name row layout that adds the alternating
 * background from rowColors.
 */
final class NameListAdapter extends SimpleAdapter {
	final PriceViewGG activity;

	public NameListAdapter(PriceViewGG activity, Context context,
			List<? extends Map<String, ?>> data, String[] from, int[] to) {
		super(context, data, R.layout.name_row, from, to);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = super.getView(position, convertView, parent);
		int color = position % activity.rowColors.length;
		rowView.setBackgroundColor(activity.rowColors[color]);
		return rowView;
	}
}
