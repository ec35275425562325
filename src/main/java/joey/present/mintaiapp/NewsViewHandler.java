package joey.present.mintaiapp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 资讯视图消息处理
 *
 */
final class NewsViewHandler extends Handler {
	/** 资讯视图 **/
	final NewsView newsView;

	/**
	 * 构造函数
	 * 
	 * @param news
	 *            资讯视图
	 */
	NewsViewHandler(final NewsView news) {
		newsView = news;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// Codes: 1 initialises the view, 2 shows errorMessage, 3 hides progress, 4 reloads the
		// channel. A missing key reads as 0.
		int total = msg.getData().getInt("total");
		if (total == 1) {
			newsView.initView();
		}

		// Code 2 with an empty errorMessage shows no alert.
		if (total == 2 && !"".equals(newsView.errorMessage)) {
			newsView.showAlert("异常", newsView.errorMessage);
		}

		if (total == 3) {
			newsView.hideProgress();
		}

		if (total == 4) {
			try {
				// If this reload fails, progress is still hidden but no updated toast shows.
				newsView.loadData(newsView.currentChannel, false);
				Toast.makeText(newsView.getApplicationContext(), "数据已更新!",
						2000).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			newsView.hideProgress();
		}
	}
}
