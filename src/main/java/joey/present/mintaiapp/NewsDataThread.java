package joey.present.mintaiapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 资讯页面数据处理线程
 *
 */
final class NewsDataThread extends Thread {

	/** 资讯视图 **/
	final NewsView newsView;

	/** Handler **/
	Handler handler;

	/** 模式 **/
	int mode;

	/**
	 * 构造函数
	 * 
	 * @param news
	 *            资讯视图
	 * @param handler
	 *            Handler
	 */
	NewsDataThread(final NewsView news, final Handler handler) {
		newsView = news;
		this.handler = handler;
	}

	/**
	 * 设置模式
	 * 
	 * @param mode
	 *            模式
	 */
	public final void setMode(final int mode) {
		this.mode = mode;
	}

	/**
	 * Mode 0 reads the channels, then loads the first one. Mode 1 loads the current channel, mode 3
	 * appends its older headlines.
	 */
	@Override
	public final void run() {
		// Codes sent: 1 after init, 2 on error with errorMessage set, 3 after a load.
		String channel = newsView.currentChannel;
		if (mode == 0) {
			try {
				newsView.initData();
				newsView.errorMessage = "";
				Message msgRet = handler.obtainMessage();
				Bundle dataBundle = new Bundle();
				dataBundle.putInt("total", 1);
				msgRet.setData(dataBundle);
				handler.sendMessage(msgRet);
			} catch (Exception e) {
				newsView.progressDialog.dismiss();
				newsView.errorMessage = "无法初始化程序！请检查网络问题，重启程序";
				Message msgRet = handler.obtainMessage();
				Bundle dataBundle = new Bundle();
				dataBundle.putInt("total", 2);
				msgRet.setData(dataBundle);
				handler.sendMessage(msgRet);
				return;
			}
			// The first load takes the first channel.
			channel = "";
		} else if (mode != 1 && mode != 3) {
			return;
		}
		try {
			newsView.loadData(channel, mode == 3);
			newsView.progressDialog.dismiss();
			Message msgRet = handler.obtainMessage();
			Bundle dataBundle = new Bundle();
			dataBundle.putInt("total", 3);
			msgRet.setData(dataBundle);
			newsView.errorMessage = "";
			handler.sendMessage(msgRet);
		} catch (Exception e) {
			newsView.progressDialog.dismiss();
			Message msgRet = handler.obtainMessage();
			Bundle dataBundle = new Bundle();
			dataBundle.putInt("total", 2);
			msgRet.setData(dataBundle);
			newsView.errorMessage = "无法取得数据！请稍后再试。";
			handler.sendMessage(msgRet);
		}
	}
}
