/*
 * Ends the MainViewService activity by calling finish when the view it is set on is clicked.
 */
package joey.present.mintaiapp;

import android.view.View;

/**
 * 展示服务关闭按钮事件监听
 *
 */
final class ServiceCloseClickListener implements View.OnClickListener {

	/** 展示服务 **/
	final MainViewService service;

	/**
	 * 构造函数
	 * 
	 * @param mview
	 *            展示服务
	 */
	ServiceCloseClickListener(final MainViewService mview) {
		service = mview;
	}

	@Override
	public final void onClick(final View v) {
		service.finish();
	}
}
