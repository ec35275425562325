package joey.present.mintaiapp;

import android.widget.TextView;

/**
 * 首界面列表视图
 *
 */
final class ViewHolder {
	/** 首界面 **/
	final MainView mainView;

	/**
	 * 构造函数
	 * 
	 * @param main
	 */
	ViewHolder(final MainView main) {
		// Keeps the screen reference; the holder itself only caches the title view for reuse.
		mainView = main;
	}

	/** 标题展示视图 **/
	public TextView titleView;
}
