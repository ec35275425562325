/*
 * Loads K-line data for the view's stock code on a background thread and reports the outcome to
 * the view's handler as an int in the message Bundle under "total". Mode 1, set by markFetch, is a
 * load started by the user. Mode 2 is set directly by KLinePollThread for periodic refreshes, and
 * on success it also dismisses the progress dialog itself. A failure in either mode dismisses the
 * dialog, stores an error text in view.errorMessage and sends total 2.
 */
package joey.present.mintaiapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class KLineDataFetchThread extends Thread {
    final KLineView view;
    Handler handler;
    /**
     * Defaults to 0, and then run does nothing, so it has to be set before start().
     */
    int mode;

    KLineDataFetchThread(KLineView view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    public final void markFetch() {
        this.mode = 1;
    }

    @Override
    public final void run() {
        // On success, mode 1 sends total 1 and leaves the progress dialog open.
        if (1 == this.mode)
            try {
                this.view.loadData(this.view.stockCode);
                Message message = this.handler.obtainMessage();
                Bundle data = new Bundle();
                data.putInt("total", 1);
                message.setData(data);
                // errorMessage is cleared before sendMessage, so a handler that reads it when the
                // message arrives sees the cleared value.
                view.errorMessage = "";
                this.handler.sendMessage(message);
            } catch (Exception e) {
                this.view.progressDialog.dismiss();
                Message message = this.handler.obtainMessage();
                Bundle data = new Bundle();
                data.putInt("total", 2);
                message.setData(data);
                view.errorMessage = "无法取得数据！请稍后再试。";
                this.handler.sendMessage(message);
            }
        else if (2 == this.mode)
            try {
                this.view.loadData(this.view.stockCode);
                Message message = this.handler.obtainMessage();
                Bundle data = new Bundle();
                // On success, mode 2 sends total 4 instead of 1 and closes the dialog here.
                data.putInt("total", 4);
                message.setData(data);
                view.errorMessage = "";
                this.view.progressDialog.dismiss();
                this.handler.sendMessage(message);
            } catch (Exception e) {
                this.view.progressDialog.dismiss();
                Message message = this.handler.obtainMessage();
                Bundle data = new Bundle();
                data.putInt("total", 2);
                message.setData(data);
                view.errorMessage = "无法取得数据！请稍后再试。";
                this.handler.sendMessage(message);
            }
    }
}
