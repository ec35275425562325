/*
 * Periodically asks the news view's handler to refresh. After a 7-second start delay, each round
 * sleeps for the chosen interval while the view is running. It then sends total 4 when the current
 * channel's refresh key equals this thread's option.
 */
package joey.present.mintaiapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import joey.present.model.Channel;

/**
 * 资讯模块列表刷新线程
 *
 */
final class NewsRefreshThread extends Thread {
	/** 资讯视图 **/
	final NewsView newsView;

	/** Handler **/
	Handler handler;

	/** 刷新时间间隔 **/
	private long interval = 1000L;

	/** 刷新时间选项 **/
	private String refreshOption = "";

	/**
	 * 构造函数
	 * 
	 * @param news
	 *            资讯视图
	 * @param handler
	 *            Handler
	 */
	NewsRefreshThread(final NewsView news, final Handler handler) {
		newsView = news;
		this.handler = handler;
	}

	/**
	 * 设置刷新时间选项
	 * 
	 * @param opt
	 *            刷新时间选项
	 */
	public final void setRefreshOption(final String opt) {
		// Option "1" gives 15 seconds, "2" five minutes and "3" thirty minutes; any other value
		// keeps the 1-second default.
		refreshOption = opt;
		if ("1".equals(opt)) {
			interval = 15000L;
		}
		if ("2".equals(opt)) {
			interval = 300000L;
		}
		if ("3".equals(opt)) {
			interval = 1800000L;
		}
	}

	@Override
	public final void run() {
		try {
			sleep(7000L);
		} catch (InterruptedException e) {
		}
		while (newsView.running) {
			try {
				sleep(interval);
			} catch (InterruptedException e) {
			}
			int count = 0;
			Channel ch = null;
			// 查找与当前频道同名的最后一个频道
			while (count < newsView.channels.size()) {
				Channel current = (Channel) newsView.channels.get(count);
				if (newsView.currentChannel.equals(current.getName())) {
					ch = current;
				}
				count++;
			}
			// No message is sent when no channel has the current channel's name.
			if (ch != null && refreshOption.equals(ch.getRefreshKey())) {
				Message msgRet = handler.obtainMessage();
				Bundle dataBundle = new Bundle();
				// 指定刷新刷新标志
				dataBundle.putInt("total", 4);
				msgRet.setData(dataBundle);
				// errorMessage is cleared before sending, so the refresh does not surface an old
				// error.
				newsView.errorMessage = "";
				handler.sendMessage(msgRet);
			}
		}
	}
}
