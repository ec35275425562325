/*
 * Polling loop for the PriceViewTTJ screen. While running is set, it pauses half a second, marks
 * the activity as receiving and blocks for one datagram on the shared socket. It parses any braced
 * record into the activity's updatedQuote. A parsed quote posts status 4 to the handler, which
 * refreshes the list; an I/O error posts status 2 with error text.
 */
package joey.present.mintaiapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.DatagramPacket;

final class ReceiveThread extends Thread {
	final PriceViewTTJ activity;
	private long interval = 10000;
    Handler handler;
    
    ReceiveThread(PriceViewTTJ activity, Handler h){
        this.activity = activity;
        this.handler = h;
    }
    @Override
    public void run() {
        while (activity.running) {
        	try {
				sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
        	// Keeping receiving true stops TableAdapter from clearing the last-price highlight on
        	// redraw.
        	activity.receiving=true;
            try {
				// Each datagram gets a new 500-byte buffer, so longer datagrams are cut to 500
				// bytes.
				byte[] buf = new byte[500]; 
				DatagramPacket dp = new DatagramPacket(buf, buf.length); 
	            activity.socket.receive(dp);
	            
	            // All 500 bytes are decoded, not just the received length, so the brace check
	            // scans the whole buffer.
	            String result =  new String(dp.getData(), 0, 500);
	            // Only packets carrying a braced record are parsed
	            if (result.indexOf("{")>=0 && result.indexOf("}")>=0){
	        		activity.updatedQuote = activity.quoteFetcher.parseQuote(result);
	        		if(activity.updatedQuote!=null){
	        				Message m = handler.obtainMessage();
	        		        Bundle b = new Bundle();
	        		        b.putInt("total",4);
	        		        m.setData(b);
	        		        activity.errorMessage = "";
	        		        handler.sendMessage(m);
	        		}
	            }
			} catch (IOException e) {
				Message m = handler.obtainMessage();
		        Bundle b = new Bundle();
		        b.putInt("total",2);
		        m.setData(b);
		        activity.errorMessage = "无法取得数据！请稍后再试。";
		        handler.sendMessage(m);
			}
        }
    }
}
