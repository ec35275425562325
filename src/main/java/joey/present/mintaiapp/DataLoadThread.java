/*
 * Runs one data load for a FenbiView on a background thread and reports the outcome to a Handler
 * as a Message whose Bundle carries an int under "total". The mode in requestState picks the
 * success code: 1 in mode 1 and 4 in mode 2. An exception in either mode yields 2. Before posting,
 * the thread sets the view's statusMessage: empty on success, a fixed error text on failure. The
 * handler can therefore read it when the message arrives.
 */
package joey.present.mintaiapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class DataLoadThread extends Thread {
    /**
     * Read once when run starts. A value of 1 or 2 selects a mode, and 0 (the default) makes run
     * do nothing, so the mode must be set before start().
     */
    int requestState;
    final FenbiView view;
    Handler handler;
    

    DataLoadThread(final FenbiView view, final Handler handler) {
        this.view = view;
        this.handler = handler;
    }
    
    public final void requestLoad() {
        this.requestState = 1;
    }
    
    @Override
    public final void run() {
        if (1 == this.requestState) {
            Message message = null;
            Bundle data = null;
            try {
                this.view.loadData(this.view.code);
                message = this.handler.obtainMessage();
                data = new Bundle();
                data.putInt("total", 1);
                message.setData(data);
                this.view.statusMessage = "";
                this.handler.sendMessage(message);
            }
            catch (Exception ex) {
                // Both failure paths dismiss the loading dialog here, so by the time total 2
                // reaches the handler the dialog is already closed.
                this.view.loadingDialog.dismiss();
                message = this.handler.obtainMessage();
                data = new Bundle();
                data.putInt("total", 2);
                message.setData(data);
                this.view.statusMessage = "\u65e0\u6cd5\u53d6\u5f97\u6570\u636e\uff01\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002";
                this.handler.sendMessage(message);
            }
        } else if (2 == this.requestState) {
            Message message2 = null;
            Bundle data2 = null;
            try {
                this.view.loadData(this.view.code);
                message2 = this.handler.obtainMessage();
                data2 = new Bundle();
                data2.putInt("total", 4);
                message2.setData(data2);
                this.view.statusMessage = "";
                // Only mode 2 dismisses the loading dialog on success, and it does so before
                // posting total 4. In mode 1 this thread leaves the dialog showing.
                this.view.loadingDialog.dismiss();
                this.handler.sendMessage(message2);
            }
            catch (Exception ex2) {
                this.view.loadingDialog.dismiss();
                message2 = this.handler.obtainMessage();
                data2 = new Bundle();
                data2.putInt("total", 2);
                message2.setData(data2);
                this.view.statusMessage = "\u65e0\u6cd5\u53d6\u5f97\u6570\u636e\uff01\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002";
                this.handler.sendMessage(message2);
            }
        }
    }
}
