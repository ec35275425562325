/*
 * List adapter for the selection screen. Each entry of the screen's item list is a map whose
 * "text" value fills one row. Row backgrounds depend on position, so the rows read as one grouped
 * block. Rows are recycled through convertView, and their label view is cached in an item holder
 * stored in the row's tag.
 */
package joey.present.mintaiapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

final class SelectAdapter extends BaseAdapter {
	final SelectView selectView;

	SelectAdapter(SelectView selectView) {
		this.selectView = selectView;
	}

	/**
	 * A null item list counts as zero rows, so the list can be shown before its data arrives.
	 */
	public final int getCount() {
		int i = 0;
		if (selectView.itemList != null) {
			i = selectView.itemList.size();
		}
		return i;
	}

	/**
	 * Item lookup and ids are not used; the rows read the item list directly by position.
	 */
	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			// Inflating with a null parent means the layout's own root size settings are ignored.
			rowView = selectView.inflater.inflate(R.layout.additemitem, null);
		}
		View layout = rowView.findViewById(R.id.unittxt);
		// single, first, last and middle rows each get their own background
		if (position == 0 && selectView.itemList.size() == 1) {
			layout.setBackgroundResource(R.drawable.s_group_bg_single);
		} else if (position == 0) {
			layout.setBackgroundResource(R.drawable.s_group_bg_first);
		} else if (position == selectView.itemList.size() - 1) {
			layout.setBackgroundResource(R.drawable.s_group_bg_last);
		} else {
			layout.setBackgroundResource(R.drawable.s_group_bg_middle);
		}
		// A recycled row already carries its holder, so findViewById runs only when the row is
		// first built.
		ItemHolder itemHolder = (ItemHolder) rowView.getTag();
		if (itemHolder == null) {
			itemHolder = new ItemHolder(selectView);
			rowView.setTag(itemHolder);
			itemHolder.label = ((TextView) rowView.findViewById(R.id.unittxt));
		}
		// Each element must be a Map with a String under "text"; any other value type fails the
		// cast.
		itemHolder.label.setText((String) ((Map) selectView.itemList.get(position))
		    .get("text"));
		return rowView;
	}

	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
