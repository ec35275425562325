/*
 * Dismisses whichever dialog invoked it, for any button index, and leaves the news view open.
 */
package joey.present.mintaiapp;

import android.content.DialogInterface;

/**
 * 资讯模块弹窗被用户关闭事件监听
 *
 */
final class NewsDialogDismissListener implements
		DialogInterface.OnClickListener {
	/** 资讯视图 **/
	final NewsView newsView;

	/**
	 * 构造函数
	 * 
	 * @param news
	 *            资讯视图
	 */
	NewsDialogDismissListener(final NewsView news) {
		newsView = news;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
