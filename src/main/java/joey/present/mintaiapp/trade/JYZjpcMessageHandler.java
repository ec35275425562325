/*
 * Main-thread receiver for the Zjpc worker threads. It acts on the "total" code in the message
 * data: 9 asks for a new login, 1 updates prices, 2 ends a close request and 4 shows an input
 * error. Each code is tested on its own, and an unknown code does nothing.
 */
package joey.present.mintaiapp.trade;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;

final class JYZjpcMessageHandler extends Handler {
    final JYZjpcView view;

    JYZjpcMessageHandler(JYZjpcView view) {
        this.view = view;
    }

    public final void handleMessage(Message message) {
        int total = message.getData().getInt("total");
        if (total == 9) {
            this.view.showNotice("账号失效", "请重新登录");
        }
        if (total == 1) {
        	// Posted by mode-1 quote fetches from both the polling thread and direct requests.
        	JYZjpcView.updatePrices(view);
	    }
        if (total == 2) {
        	// Progress may not have been created, for example when a total-2 message comes from a
        	// failed quote fetch.
        	if(this.view.progress != null){
				this.view.progress.dismiss();
			}
            
        	// Failure only when both the bundle's "result" and view.repResult differ from "0":
        	// result "-1" with repResult "-1" shows the failure dialog, while either being "0"
        	// shows success.
        	if(!"0".equals(message.getData().getString("result")) && !"0".equals(this.view.repResult)) {
	        	AlertDialog.Builder builder = new AlertDialog.Builder(this.view);
				builder.setTitle("提示");
				builder.setMessage("指价平仓失败：" + message.getData().getString("message"));
				builder.setCancelable(true);
				final AlertDialog dialog = builder.create();
				dialog.show();
				final Timer t = new Timer();
				// The failure dialog closes itself after 2000 ms; the timer is handed to the task
				// along with the dialog.
				t.schedule(new ZjpcDismissTask(this, dialog, t), 2000);
			}
			else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this.view);
				builder.setTitle("提示");
				builder.setMessage("指价平仓成功");
				builder.setCancelable(true);
				// The success dialog stays open until confirmed, and confirming leaves this screen
				// for the main tab.
				builder.setNegativeButton("确认", new MainTabRedirectListener(this));
				final AlertDialog dialog = builder.create();
				dialog.show();
			}
	    }
        if (total == 4) {
	        this.view.showAlert("输入错误", message.getData().getString("message"));
	    }
    }
}
