package joey.present.mintaiapp.trade;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handles JYWtmxView results: 1 shows the loaded orders, 2 the result of a cancel (reloading the
 * orders when it succeeded) and 9 the expired-account notice.
 */
final class WtmxHandler extends Handler {
	final JYWtmxView view;

	WtmxHandler(JYWtmxView view) {
		super();
		this.view = view;
	}

	public final void handleMessage(Message msg) {
		int total = msg.getData().getInt("total");
		if (total == 9) {
			view.showNoticeDialog("账号失效", "请重新登录");
		}

		if (total == 1) {
			view.updateEntrustRows();
		}

		if (total == 2) {
			if ("0".equals(msg.getData().getString("result"))) {
				Toast.makeText(view.getApplicationContext(), "撤销成功", 4000).show();
				view.refreshThread = new EntrustRefreshThread(view, view.uiHandler);
				view.refreshThread.init();
				view.refreshThread.start();
			} else {
				view.showMessageDialog("撤销失败", msg.getData().getString("message"));
			}
		}
	}
}
