/*
 * Switches the news tab when a button other than the current tabButton is clicked. The listener
 * restyles both buttons, stores the clicked button's text as currentChannel, shows a new progress
 * dialog and starts a mode-1 NewsDataThread for that channel.
 */
package joey.present.mintaiapp;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

/**
 * 资讯选项卡事件监听
 *
 */
final class NewsTabClickListener implements View.OnClickListener {
	/** 资讯视图 **/
	final NewsView newsView;

	/**
	 * 构造函数
	 * 
	 * @param news
	 *            资讯视图
	 */
	NewsTabClickListener(final NewsView news) {
		newsView = news;
	}

	@Override
	public final void onClick(final View v) {
		Button b = (Button) v;
		// Tapping the current tab is ignored, so no extra load starts.
		if (!b.equals(newsView.tabButton)) {
			b.setBackgroundResource(R.drawable.inforbtnversion);
			b.setTextColor(Color.BLACK);
			newsView.tabButton
					.setBackgroundResource(R.layout.buttontwo);
			newsView.tabButton.setTextColor(Color.WHITE);
			// currentChannel is also the name the refresh thread matches against the channel list.
			newsView.currentChannel = (String) b.getText();
			newsView.progressDialog = new ProgressDialog(newsView);
			newsView.progressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			newsView.progressDialog.setMessage("取得数据...");
			newsView.progressDialog.setTitle("请等待");
			newsView.progressDialog.setCancelable(true);
			newsView.progressDialog.show();
			newsView.dataThread = new NewsDataThread(newsView,
					newsView.handler);
			newsView.dataThread.setMode(1);
			newsView.dataThread.start();
			newsView.tabButton = b;
		}
	}
}
