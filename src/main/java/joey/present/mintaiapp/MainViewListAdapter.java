/*
 * Supplies rows for the home list from the view's items list, where each row is a map whose "text"
 * entry fills the title TextView. A newly inflated row gets a background chosen by its position. A
 * ViewHolder stored as the view's tag caches the title view, so recycled rows skip the lookup.
 */
package joey.present.mintaiapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

/**
 * 首界面列表显示适配器
 *
 */
final class MainViewListAdapter extends BaseAdapter {
	/** 首界面 **/
	final MainView mainView;

	/**
	 * 构造函数
	 * 
	 * @param main
	 *            首界面
	 */
	MainViewListAdapter(final MainView main) {
		mainView = main;
	}

	/** 获得数量 **/
	@Override
	public final int getCount() {
		// A null items list counts as zero rows.
		return mainView.items != null ? mainView.items.size() : 0;
	}

	/** 获得项目 **/
	@Override
	public final Object getItem(final int position) {
		return null;
	}

	/** item Id **/
	@Override
	public final long getItemId(final int position) {
		return 0;
	}

	/** 获得视图 **/
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = mainView.inflater.inflate(R.layout.mainitemcontent, null);
			View tap1 = v.findViewById(R.id.text1);
			int sz = mainView.items.size();
			// With 3 items, position 0 gets the first background, 1 the middle one and 2 the last;
			// a lone item gets the single one. This runs only when a row is inflated, so a
			// recycled row keeps the background of the position it was made for.
			if (position == 0 && sz == 1) {
				tap1.setBackgroundResource(R.drawable.s_group_bg_single);
			} else if (position == 0) {
				tap1.setBackgroundResource(R.drawable.s_group_bg_first);
			} else if (position == sz - 1) {
				tap1.setBackgroundResource(R.drawable.s_group_bg_last);
			} else {
				tap1.setBackgroundResource(R.drawable.s_group_bg_middle);
			}
		}
		Map<String, String> item;

		ViewHolder holder = (ViewHolder) v.getTag();
		if (holder == null) {
			holder = new ViewHolder(mainView);
			v.setTag(holder);
			holder.titleView = (TextView) v.findViewById(R.id.text1);
		}

		item = (Map<String, String>) mainView.items.get(position);
		holder.titleView.setText(item.get("text"));
		return v;
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
