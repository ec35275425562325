/*
 * Background thread that loads history records for a JYUserHistoryView and reports to a Handler:
 * code 1 after loadRecords succeeds, or code 2 with an error text stored in the view when it
 * throws.
 */
package joey.present.mintaiapp.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class HistoryLoadThread extends Thread {
    int task;
    final JYUserHistoryView view;
    Handler handler;

    HistoryLoadThread(JYUserHistoryView view, Handler handler) {
        super();

        this.view = view;
        this.handler = handler;
    }

    /**
     * Must be called before start; without task set to 1, run does nothing and no message is sent.
     */
    public final void requestLoad() {
        this.task = 1;
    }

    public final void run() {
        if(1 == this.task) {
            try {
                this.view.loadRecords();
                Message message = this.handler.obtainMessage();
                Bundle data = new Bundle();
                data.putInt("total", 1);
                message.setData(data);
                // errorMessage is cleared before the message is sent, so the handler sees the
                // updated value.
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
