package joey.present.mintaiapp.trade;

import android.os.Handler;
import android.os.Message;

final class MktCenterHandler extends Handler {
	final JYMktCenterView view;
	MktCenterHandler(JYMktCenterView view)
	{
		this.view = view;
	}
	/**
	 * Dispatches on "total". 1 updates the list, 2 alerts only when errorMessage is non-empty, and
	 * 4 completes a poll only while running is on.
	 */
	public final void handleMessage(Message msg) { 
    	int total = msg.getData().getInt("total");  
    	
    	if(total==1)
    	{
    		view.updateList();
    	}
    	
    	if(total==2&&!"".equals(view.errorMessage))
    	{
    		view.showAlert("异常", view.errorMessage);
    	}
    	
    	if(total==4&&view.running)
    	{
    		view.updateList();
    	}
	}	
};
