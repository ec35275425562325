/*
 * Background worker for JYCcmxView that reloads quotes and then positions and reports to the
 * handler with a "total" code in the message data. It sends 1 on success and 2 on any exception,
 * and in both cases it sets view.errorMessage before sending. The thread does work only in mode 1,
 * so setModeRefresh must be called before start or run returns without doing anything.
 */
package joey.present.mintaiapp.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class CcmxQueryThread extends Thread {
    final JYCcmxView view;
    int mode;
    Handler handler;

    CcmxQueryThread(JYCcmxView v, Handler h) {
        this.view = v;
        this.handler = h;
    }

    public final void setModeRefresh() {
        this.mode = 1;
    }

    public final void run() {
        if (1 == this.mode) {
        	try {
	            // Quotes are loaded before positions; an exception from either skips the rest and
	            // goes to the failure message.
	            this.view.loadQuotes();
	            this.view.loadPositions();
	            Message message = this.handler.obtainMessage();
	            Bundle bundle = new Bundle();
	            bundle.putInt("total", 1);
	            message.setData(bundle);
		        // Cleared before sendMessage so the handler never reads a stale error text after a
		        // successful load.
		        this.view.errorMessage = "";
		        this.handler.sendMessage(message);
            }
            catch (Exception e) {
            	Message message = this.handler.obtainMessage();
		        Bundle bundle = new Bundle();
		        bundle.putInt("total", 2);
		        message.setData(bundle);
		        this.view.errorMessage = "无法取得数据！请稍后再试。";
		        this.handler.sendMessage(message);
            }
        }
    }
}
