/*
 * Background thread that loads user info, quotes and positions for a JYUserInfoView, in that
 * order, and reports to a Handler: code 1 on success, or code 2 with an error text stored in the
 * view when any step throws.
 */
package joey.present.mintaiapp.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class UserInfoLoadThread extends Thread {
    int task;
    final JYUserInfoView view;
    Handler handler;

    UserInfoLoadThread(JYUserInfoView view, Handler handler) {
        super();

        this.view = view;
        this.handler = handler;
    }

    /**
     * Sets the task that run checks; UserInfoRefreshThread sets the task field directly instead of
     * calling this.
     */
    public final void requestLoad() {
        this.task = 1;
    }

    public final void run() {
        if(1 == this.task) {
            try {
                this.view.loadUserInfo();
                this.view.loadQuotes();
                // The three loads run one after another on this thread; an exception in any of
                // them skips the later ones and goes to code 2.
                this.view.loadPositions();
                Message message = this.handler.obtainMessage();
                Bundle data = new Bundle();
                data.putInt("total", 1);
                message.setData(data);
                this.view.errorMessage = "";
                this.handler.sendMessage(message);
            }
            catch(Exception e) {
                Message message = this.handler.obtainMessage();
                Bundle data = new Bundle();
                data.putInt("total", 2);
                message.setData(data);
                this.view.errorMessage = "无法取得数据！请稍后再试。";
                this.handler.sendMessage(message);
            }
        }
    }
}
