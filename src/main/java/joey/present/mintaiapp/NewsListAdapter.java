/*
 * Builds news list rows from the maps in the list given to the constructor, filling the headline
 * and time from the newsTypeHead and newsTypeTime entries and setting both to the black text
 * color. The emptiness check uses the view's newsItems, while rows are read from this adapter's
 * own list. Both lists must therefore be non-empty together and cover each position the list asks
 * for.
 */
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
 * 资讯列表适配器
 *
 */
final class NewsListAdapter extends SimpleAdapter {
	/** 资讯视图 **/
	final NewsView newsView;

	/** 存入资讯视图 **/
	private NewsView activity;

	/** 资讯视图项目 **/
	private List items;

	/**
	 * 构造函数
	 * 
	 * @param news
	 *            资讯视图
	 * @param context
	 *            上下文
	 * @param data
	 *            数据
	 * @param from
	 *            参照字段
	 * @param to
	 *            目标字段
	 */
	public NewsListAdapter(final NewsView news, final Context context,
			final List data, final String[] from, final int[] to) {
		super(context, data, R.layout.infor_list_row_version,
				from, to);
		newsView = news;
		this.activity = (NewsView) context;
		this.items = data;
	}

	@Override
	public final View getView(final int pos, final View inView,
			final ViewGroup parent) {
		View v = inView;
		// A negative position or an empty newsItems list yields null instead of a row.
		if (pos < 0 || newsView.newsItems.size() <= 0) {
			return null;
		}
		if (v == null) {
			// A row is inflated only when no recycled view is passed in; a recycled row is reused
			// and its text refilled.
			LayoutInflater inflater = LayoutInflater.from(activity);
			v = inflater.inflate(R.layout.infor_list_row_version,
					null);
		}
		TextView headTextView = (TextView) v.findViewById(R.id.newstype_head);
		TextView timeTextView = (TextView) v.findViewById(R.id.newstype_time);
		View imgView = v.findViewById(R.id.newstype_image);
		Map<String, Object> item = (Map<String, Object>) items.get(pos);
		headTextView.setText((String) item.get("newsTypeHead"));
		timeTextView.setText((String) item.get("newsTypeTime"));

		// 设置列表展示颜色
		headTextView.getPaint().setFakeBoldText(false);
		headTextView.setTextColor(newsView.getResources().getColor(
				R.color.black_text_color));
		timeTextView.setTextColor(newsView.getResources().getColor(
				R.color.black_text_color));

		return v;
	}
}
