/*
 * Handles taps on the news list. A tap on the row just past the loaded items shows a progress
 * dialog and starts a mode-3 data thread to load more. A tap on a loaded item opens
 * InforDetailView for that item's link.
 */
package joey.present.mintaiapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import joey.present.model.NewsItem;

/**
 * 资讯列表事件监听
 *
 */
final class NewsItemClickListener implements AdapterView.OnItemClickListener {
	/** 资讯视图 **/
	final NewsView newsView;

	/**
	 * 构造函数
	 * 
	 * @param news
	 *            资讯视图
	 */
	NewsItemClickListener(final NewsView news) {
		newsView = news;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int selectRow, final long id) {
		// 点击列表末尾时加载更多
		if (newsView.newsItems.size() == selectRow) {
			newsView.progressDialog = new ProgressDialog(
					newsView);
			newsView.progressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			newsView.progressDialog.setMessage("取得数据...");
			newsView.progressDialog.setTitle("请等待");
			newsView.progressDialog.setCancelable(true);
			newsView.progressDialog.show();
			newsView.dataThread = new NewsDataThread(newsView,
					newsView.handler);
			newsView.dataThread.setMode(3);
			newsView.dataThread.start();
		} else if (newsView.newsItems.size() > selectRow) {
			NewsItem newsItem = (NewsItem) newsView.newsItems
					.get(selectRow);
			Intent intent = new Intent(newsView,
					InforDetailView.class);
			Bundle b = new Bundle();
			// The detail view receives baseUrl and the item's link joined directly, with no
			// separator added.
			b.putString("link", newsView.baseUrl
					+ newsItem.getLink());
			intent.putExtras(b);
			newsView.startActivity(intent);
		}
	}
}
