package joey.present.mintaiapp.trade;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class SjjcHandler extends Handler {
	final JYSjjcView view;
	SjjcHandler(JYSjjcView view)
	{
		this.view = view;
	}
	/**
	 * Dispatches on "total". 9 asks the user to log in again, 1 refreshes the data, and 2 ends the
	 * open-position request.
	 */
	public final void handleMessage(Message msg) {  
    	int total = msg.getData().getInt("total");  
    	if(total==9)
    	{
    		view.showAlert("账号失效", "请重新登录");
    	}
    	if(total==1)
    	{
    		JYSjjcView.updatePrice(view);
    	}
    	if(total==2)
    	{
    		view.progressDialog.dismiss();
    		// Success when either the message result or view.resultCode is "0". On success the
    		// success view shows and the input hides.
    		if("0".equals(msg.getData().getString("result"))||"0".equals(view.resultCode)){
    			view.closeButton.setVisibility(View.VISIBLE);
    			view.titleView.setText("建仓成功");
    			view.submitButton.setVisibility(View.GONE);
    		}else{
	    		view.titleView.setText("建仓失败:" + msg.getData().getString("message"));
    		}
    		
    	}
    	
	}
	
};
