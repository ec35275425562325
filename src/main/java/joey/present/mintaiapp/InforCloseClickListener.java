/*
 * Close button of the news detail screen: a tap finishes InforDetailView.
 */
package joey.present.mintaiapp;

import android.view.View;

/**
 * 资讯详细窗口关闭按钮事件监听
 *
 */
final class InforCloseClickListener implements View.OnClickListener {
	/** 资讯详细视图 **/
	final InforDetailView detailView;

	/**
	 * 构造函数
	 * 
	 * @param detail
	 *            资讯详细视图
	 */
	InforCloseClickListener(final InforDetailView detail) {
		detailView = detail;
	}

	@Override
	public final void onClick(final View v) {
		detailView.finish();
	}
}
