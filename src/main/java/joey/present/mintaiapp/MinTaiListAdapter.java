package joey.present.mintaiapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * 敏泰列表视图适配
 *
 */
final class MinTaiListAdapter extends SimpleAdapter {
	/** 敏泰视图 **/
	final MinTaiView minTaiView;

	/** 放入敏泰视图 **/
	private MinTaiView activity;

	/** 敏泰列表项目 **/
	private List items;

	/**
	 * 构造函数
	 * 
	 * @param mt
	 *            敏泰视图
	 * @param context
	 *            上下文
	 * @param data
	 *            数据
	 * @param from
	 *            参照字段
	 * @param to
	 *            目标字段
	 */
	public MinTaiListAdapter(final MinTaiView mt, final Context context,
			final List data, final String[] from, final int[] to) {
		// R.layout.mtlist is given to the superclass and inflated again in getView.
		super(context, data, R.layout.mtlist, from, to);
		minTaiView = mt;
		// The context must be a MinTaiView, or this cast throws ClassCastException.
		this.activity = (MinTaiView) context;
		this.items = data;
	}

	@Override
	public final View getView(final int pos, final View inView,
			final ViewGroup parent) {
		View v = inView;
		// Emptiness is checked on minTaiView.newsItems, but rows are read from this adapter's own
		// list. A negative position or an empty view list returns null.
		if (pos < 0 || minTaiView.newsItems.size() <= 0) {
			return null;
		}
		if (v == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			v = inflater.inflate(R.layout.mtlist, null);
		}
		TextView headTextView = (TextView) v.findViewById(R.id.newstype_head);
		TextView timeTextView = (TextView) v.findViewById(R.id.newstype_time);
		// Each row is a map with String values under "newsTypeHead" and "newsTypeTime".
		Map<String, Object> item = (Map<String, Object>) items.get(pos);
		headTextView.setText((String) item.get("newsTypeHead"));
		timeTextView.setText((String) item.get("newsTypeTime"));

		// 设置列表展示颜色
		headTextView.getPaint().setFakeBoldText(false);
		headTextView.setTextColor(minTaiView.getResources().getColor(
				R.color.black_text_color));
		timeTextView.setTextColor(minTaiView.getResources().getColor(
				R.color.black_text_color));

		return v;
	}
}
