package joey.present.mintaiapp;

import android.os.Binder;

/**
 * 资讯服务的Binder
 *
 */
public final class NewsOnTopBinder extends Binder {
	/** 展示服务 **/
	final NewsOnTopService service;

	/**
	 * 构造函数
	 * 
	 * @param mview
	 *            展示服务
	 */
	public NewsOnTopBinder(final NewsOnTopService mview) {
		// Keeps the service reference for clients that bind through this binder.
		service = mview;
	}
}
