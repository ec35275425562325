/*
 * Closes the dialog whose button was pressed, for any button index, by calling dismiss on the
 * DialogInterface passed in.
 */
package joey.present.mintaiapp;

import android.content.DialogInterface;

/**
 * 对话框点击关闭的事件监听
 *
 */
final class DialogDismissClickListener implements
		DialogInterface.OnClickListener {

	/** 敏泰视图 **/
	final MinTaiView minTaiView;

	/**
	 * 构造函数
	 * 
	 * @param mt
	 *            敏泰视图
	 */
	DialogDismissClickListener(final MinTaiView mt) {
		minTaiView = mt;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
