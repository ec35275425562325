/*
 * Worker that calls view.fetchData and reports to its handler under "total". Mode 1 sends 1 on
 * success, mode 2 sends 4, and either sends 2 on exception.
 */
package joey.present.mintaiapp.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class MktDataFetchThread extends Thread {
	final JYMktCenterView view;
	Handler handler;
	int mode;
	
	MktDataFetchThread(JYMktCenterView view, Handler handler) {
		this.view = view;
		this.handler = handler; 
	}

	public final void setMode()
	{
		this.mode = 1;
	}
	public final void run() {
		int nowmode = this.mode;
		
	    // mode defaults to 0, which does nothing; setMode only selects 1, and mode 2 must be set
	    // directly.
	    if (1 == nowmode) {
	    	try {
				view.fetchData();
				
				Message message = handler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", 1);
				message.setData(b);
				// errorMessage is set before sendMessage so the handler, which checks it on total
				// 2, sees this attempt's value.
				view.errorMessage = "";
				handler.sendMessage(message);
	    	} catch (Exception e) {

			    Message message = handler.obtainMessage();

			    Bundle b = new Bundle();
			    b.putInt("total", 2);
			    message.setData(b);
			    view.errorMessage = "无法取得数据！请稍后再试。";
			    handler.sendMessage(message);
			}
	    }
	    else if(2==nowmode)
	    {
	    	try {
				view.fetchData();
				
				Message message = handler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", 4);
				message.setData(b);
				view.errorMessage = "";
				handler.sendMessage(message);
	    	} catch (Exception e) {

			    Message message = handler.obtainMessage();

			    Bundle b = new Bundle();
			    b.putInt("total", 2);
			    message.setData(b);
			    view.errorMessage = "无法取得数据！请稍后再试。";
			    handler.sendMessage(message);
			}
	    }
	}
}
