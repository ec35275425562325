/*
 * Worker that fetches quotes for the activity's current exchange off the UI thread and reports the
 * outcome to a Handler. The outcome travels as a Bundle whose "total" key holds a status code.
 * Mode 1 reports 1 on success and mode 2 reports 4. Either mode dismisses the progress dialog,
 * sets the error text and reports 2 when the fetch throws. The mode field starts at 0, and then
 * run does nothing, so setModeOne must be called before start.
 */
package joey.present.mintaiapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class GGLoadThread extends Thread {
	final PriceViewGG activity;
	Handler handler;
    /**
     * Chooses the success code sent back; the default 0 makes run a no-op.
     */
    int mode;
    
    GGLoadThread(PriceViewGG activity, Handler h) {
        this.activity = activity;
        this.handler = h;
    }
    
    public void setModeOne(){
    	mode = 1;
    }
    @Override
	public void run() {
    	if(1 == mode){
	        try {
	        	activity.requestQuotes(activity.exchange);
	        	Message m = handler.obtainMessage();
	        	Bundle delta = new Bundle();
	        	delta.putInt("total",1);
	        	m.setData(delta);
	        	// The error text is cleared before the message is sent, so no earlier failure text
	        	// stays behind after a successful fetch.
	        	activity.errorMessage = "";
	        	handler.sendMessage(m);
	        } catch (Exception e) {
	        	// The progress dialog is dismissed here from the worker thread, before the handler
	        	// is told about the failure.
	        	activity.progressDialog.dismiss();
	        	Message m = handler.obtainMessage();
		        Bundle delta = new Bundle();
		        delta.putInt("total",2);
		        m.setData(delta);
		        activity.errorMessage = "无法取得数据！请稍后再试。";
		        handler.sendMessage(m);
	        }
    	}else if(2 == mode){
    		try {
    			activity.requestQuotes(activity.exchange);
    			Message m = handler.obtainMessage();
    			Bundle delta = new Bundle();
    			delta.putInt("total",4);
    			m.setData(delta);
    			activity.errorMessage = "";
    			handler.sendMessage(m);
    		} catch (Exception e) {
    			activity.progressDialog.dismiss();
    			Message m = handler.obtainMessage();
    			Bundle delta = new Bundle();
    			delta.putInt("total",2);
    			m.setData(delta);
    			activity.errorMessage = "无法取得数据！请稍后再试。";
    			handler.sendMessage(m);
    		}
    	}
	}
	
}
