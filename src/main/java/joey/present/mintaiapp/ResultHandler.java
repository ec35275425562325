/*
 * Runs on the Handler's thread and acts on the "total" status in each message. Status 1 starts a
 * new heartbeat thread and shows the list, and status 4 refreshes the list only while the activity
 * is running. Other codes, such as 2, do nothing here.
 */
package joey.present.mintaiapp;

import android.os.Handler;
import android.os.Message;

 final class ResultHandler extends Handler {
    final PriceViewTTJ activity;

    ResultHandler(PriceViewTTJ activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int total = msg.getData().getInt("total");
        
        if(1 == total){
        	activity.heartbeatThread = new TTJHeartbeatThread(activity);
    		activity.heartbeatThread.start();
        	activity.showList();
        }
        if(4==total){
        	if(activity.running){
        		activity.refreshList();
        	}
        }
    }
};
