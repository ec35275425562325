/*
 * Turns integer codes sent under the bundle key "total" into UI feedback on the close-position
 * view. A value of 9 reports an expired login, 1 shows the close price, 2 ends the request with a
 * success or failure dialog, and 4 shows an input-error alert.
 */
package joey.present.mintaiapp.trade;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;

final class ClosePositionHandler extends Handler {

	final JYSjpcView view;

	ClosePositionHandler(JYSjpcView view) {
		super();
		this.view = view;
	}

	public final void handleMessage(Message msg) {
		Bundle b = msg.getData();
		int total = b.getInt("total");

		if (total == 9) {
			view.showMessage("账号失效", "请重新登录");
		}
 
		if (total == 1) {
			view.showClosePrice();
		}

		if (total == 2) {
			view.progressDialog.dismiss();

			// The close counts as successful if either the bundle's result or the view's repResult
			// is "0"; the close thread fills repResult from the REP retcode attribute.
			if ("0".equals(b.getString("result")) || "0".equals(view.repResult)) {

				AlertDialog.Builder builder = new AlertDialog.Builder(view);
				builder.setTitle("提示");
				builder.setMessage("市价平仓成功");
				builder.setCancelable(true);
				builder.setNegativeButton("确认", new GoToMainTabListener(this));
				AlertDialog dialog = builder.create();
				dialog.show();

			} else {

				AlertDialog.Builder builder = new AlertDialog.Builder(view);
				builder.setTitle("提示");
				builder.setMessage("平仓失败:"
						+ b.getString("message"));
				builder.setCancelable(true);
				AlertDialog dialog = builder.create();
				dialog.show();

				// The failure dialog is handed, with its own timer, to a task that runs 2000 ms
				// later.
				Timer timer = new Timer();
				timer.schedule(new ClosePositionDismissTask(this, dialog, timer),
						2000l);

			}
		}

		if (total == 4) {
			view.showAlert("输入错误", b.getString("message"));
		}
	}
}
