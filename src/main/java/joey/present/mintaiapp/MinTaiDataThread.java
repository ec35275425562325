/*
 * Loads MinTai data off the UI thread and reports each outcome to the view's handler as a message
 * whose "total" value tells the handler what to do next. Callers must create and show the view's
 * progressDialog, then call setMode before start. The mode selects first-time setup, a category
 * load, a load followed by a refresh request, or a load with the true flag. errorMessage is
 * written on the view before each message is sent, so the handler reads the value for that
 * outcome.
 */
package joey.present.mintaiapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 敏泰页面数据处理线程
 *
 */
final class MinTaiDataThread extends Thread {

	/** 敏泰视图 **/
	final MinTaiView minTaiView;

	/** Handler **/
	Handler handler;

	/** 模式 **/
	int mode;

	/**
	 * 构造函数
	 * 
	 * @param mt
	 *            界面
	 * @param handler
	 *            Handler
	 */
	MinTaiDataThread(final MinTaiView mt, final Handler handler) {
		minTaiView = mt;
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

	@Override
	public final void run() {
		// A mode other than 0 to 3 makes run do nothing, leaving the progress dialog showing.
		if (mode == 0) {
			// Mode 0 first runs initData and sends total 1 so the handler builds the view before
			// the first data load.
			try {
				minTaiView.initData();
				minTaiView.errorMessage = "";
				Message msgRet = handler.obtainMessage();
				Bundle dataBundle = new Bundle();
				dataBundle.putInt("total", 1);
				msgRet.setData(dataBundle);
				handler.sendMessage(msgRet);
			} catch (Exception e) {
				// progressDialog must exist before the thread starts. Every failure dismisses it.
				minTaiView.progressDialog.dismiss();
				minTaiView.errorMessage = "无法初始化程序！请检查网络问题，重启程序";
				Message msgRet = handler.obtainMessage();
				Bundle dataBundle = new Bundle();
				dataBundle.putInt("total", 2);
				msgRet.setData(dataBundle);
				handler.sendMessage(msgRet);
				// Returning here skips the data load, because setup has already failed.
				return;
			}
			try {
				// The first load passes an empty category.
				minTaiView.loadData("", false);
				minTaiView.progressDialog.dismiss();
				Message msgRet = handler.obtainMessage();
				Bundle dataBundle = new Bundle();
				dataBundle.putInt("total", 3);
				msgRet.setData(dataBundle);
				// A success clears errorMessage, so the view does not keep an error from an
				// earlier run.
				minTaiView.errorMessage = "";
				handler.sendMessage(msgRet);
			} catch (Exception e) {
				minTaiView.progressDialog.dismiss();
				Message msgRet = handler.obtainMessage();
				Bundle dataBundle = new Bundle();
				dataBundle.putInt("total", 2);
				msgRet.setData(dataBundle);
				minTaiView.errorMessage = "无法取得数据！请稍后再试。";
				handler.sendMessage(msgRet);
			}
		} else if (mode == 1) {
			try {
				// Mode 1 loads the category chosen by the tab listener and ends with total 3,
				// which hides the progress.
				minTaiView.loadData(minTaiView.category, false);
				minTaiView.progressDialog.dismiss();
				Message msgRet = handler.obtainMessage();
				Bundle dataBundle = new Bundle();
				dataBundle.putInt("total", 3);
				msgRet.setData(dataBundle);
				minTaiView.errorMessage = "";
				handler.sendMessage(msgRet);
			} catch (Exception e) {
				minTaiView.progressDialog.dismiss();
				Message msgRet = handler.obtainMessage();
				Bundle dataBundle = new Bundle();
				dataBundle.putInt("total", 2);
				msgRet.setData(dataBundle);
				minTaiView.errorMessage = "无法取得数据！请稍后再试。";
				handler.sendMessage(msgRet);
			}
		} else if (mode == 2) {
			try {
				// Mode 2 does the same load as mode 1 but sends total 4, which makes the handler
				// load again, show an updated toast and hide the progress.
				minTaiView.loadData(minTaiView.category, false);
				minTaiView.progressDialog.dismiss();
				Message msgRet = handler.obtainMessage();
				Bundle dataBundle = new Bundle();
				dataBundle.putInt("total", 4);
				msgRet.setData(dataBundle);
				minTaiView.errorMessage = "";
				handler.sendMessage(msgRet);
			} catch (Exception e) {
				minTaiView.progressDialog.dismiss();
				Message msgRet = handler.obtainMessage();
				Bundle dataBundle = new Bundle();
				dataBundle.putInt("total", 2);
				msgRet.setData(dataBundle);
				minTaiView.errorMessage = "无法取得数据！请稍后再试。";
				handler.sendMessage(msgRet);
			}
		} else if (mode == 3) {
			try {
				// Mode 3 passes true as loadData's second argument; otherwise it behaves like mode
				// 1.
				minTaiView.loadData(minTaiView.category, true);
				minTaiView.progressDialog.dismiss();
				Message msgRet = handler.obtainMessage();
				Bundle dataBundle = new Bundle();
				dataBundle.putInt("total", 3);
				msgRet.setData(dataBundle);
				minTaiView.errorMessage = "";
				handler.sendMessage(msgRet);
			} catch (Exception e) {
				minTaiView.progressDialog.dismiss();
				Message msgRet = handler.obtainMessage();
				Bundle dataBundle = new Bundle();
				dataBundle.putInt("total", 2);
				msgRet.setData(dataBundle);
				minTaiView.errorMessage = "无法取得数据！请稍后再试。";
				handler.sendMessage(msgRet);
			}
		}
	}
}
