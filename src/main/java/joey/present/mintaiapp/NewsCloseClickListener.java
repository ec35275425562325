/*
 * Finishes the news activity when the attached close button is clicked.
 */
package joey.present.mintaiapp;

import android.view.View;

/**
 * 资讯界面关闭按钮事件监听
 *
 */
final class NewsCloseClickListener implements View.OnClickListener {
	/** 资讯视图 **/
	final NewsView newsView;

	/**
	 * 构造函数
	 * 
	 * @param news
	 *            资讯视图
	 */
	NewsCloseClickListener(final NewsView news) {
		newsView = news;
	}

	@Override
	public final void onClick(final View v) {
		newsView.finish();
	}
}
