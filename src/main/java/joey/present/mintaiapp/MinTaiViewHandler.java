package joey.present.mintaiapp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 敏泰视图消息回调处理
 *
 */
final class MinTaiViewHandler extends Handler {

	/** 敏泰视图 **/
	final MinTaiView minTaiView;

	/**
	 * 构造函数
	 * 
	 * @param mt
	 *            敏泰视图
	 */
	MinTaiViewHandler(final MinTaiView mt) {
		minTaiView = mt;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// Codes: 1 initialises the view, 2 shows errorMessage, 3 hides progress, 4 reloads the
		// category. A missing key reads as 0 and does nothing.
		int total = msg.getData().getInt("total");
		if (total == 1) {
			minTaiView.initView();
		}

		// Code 2 with an empty errorMessage shows no alert.
		if (total == 2 && !"".equals(minTaiView.errorMessage)) {
			minTaiView.showAlert("异常", minTaiView.errorMessage);
		}

		if (total == 3) {
			minTaiView.hideProgress();
		}

		if (total == 4) {
			try {
				// If this reload fails, progress is still hidden but no updated toast shows.
				minTaiView.loadData(minTaiView.category, false);
				Toast.makeText(minTaiView.getApplicationContext(), "数据已更新!",
						2000).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			minTaiView.hideProgress();
		}
	}
}
