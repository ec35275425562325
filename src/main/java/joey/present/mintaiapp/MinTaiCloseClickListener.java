/*
 * Finishes the MinTai activity when the view it is attached to is clicked.
 */
package joey.present.mintaiapp;

import android.view.View;

/**
 * 敏泰窗口关闭按钮事件监听
 *
 */
final class MinTaiCloseClickListener implements View.OnClickListener {

	/** 敏泰视图 **/
	final MinTaiView minTaiView;

	/**
	 * 构造函数
	 * 
	 * @param mt
	 *            敏泰视图
	 */
	MinTaiCloseClickListener(final MinTaiView mt) {
		minTaiView = mt;
	}

	@Override
	public final void onClick(final View v) {
		minTaiView.finish();
	}
}
