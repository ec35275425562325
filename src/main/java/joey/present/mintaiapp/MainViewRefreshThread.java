/*
 * Runs the home view's reload once on its own thread, reaching the view through the click listener
 * that created it.
 */
package joey.present.mintaiapp;

/**
 * 主界面刷新线程
 *
 */
final class MainViewRefreshThread extends Thread {
	/** 主界面选项列表的事件监听 **/
	final MainItemClickListener itemClickListener;

	/**
	 * 构造函数
	 * 
	 * @param itemClickListener
	 *            主界面选项列表的事件监听
	 */
	MainViewRefreshThread(final MainItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public final void run() {
		itemClickListener.mainView.reload();
		super.run();
	}
}
