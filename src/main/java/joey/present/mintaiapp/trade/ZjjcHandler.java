package joey.present.mintaiapp.trade;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ZjjcHandler extends Handler {
	final JYZjjcView view;
	ZjjcHandler(JYZjjcView view)
	{
		this.view = view;
	}
	/**
	 * Dispatches on "total". 1 shows the new prices and band, 2 ends the limit-open request, 4 shows
	 * an input error and 9 asks the user to log in again.
	 */
	public final void handleMessage(Message msg) {  
    	int total = msg.getData().getInt("total");  
    	if(total==9)
    	{
    		view.showConfirm("账号失效", "请重新登录");
    	}
    	if(total==1)
    	{
    		view.updatePriceLimits();
    	}
    	if(total==4)
    	{
    		view.showAlert("输入错误", msg.getData().getString("message"));
    	}
    	if(total==2)
    	{
    		// Success when either the message result or view.lastRetCode is "0". On success the
    		// close button shows and the submit button hides.
    		if("0".equals(msg.getData().getString("result"))||"0".equals(view.lastRetCode)){
    			view.closeButton.setVisibility(View.VISIBLE);
    			view.headerView.setText("指价建仓成功");
    			view.submitButton.setVisibility(View.GONE);
    		}else{
	    		view.headerView.setText("指价建仓失败:" + msg.getData().getString("message"));
    		}
    	}
	}
};
