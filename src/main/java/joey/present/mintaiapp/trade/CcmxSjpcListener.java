/*
 * Choice in the JYCcmxView order dialog that closes the dialog and queues a message with total 5
 * and type 0 on the view's handler.
 */
package joey.present.mintaiapp.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class CcmxSjpcListener implements View.OnClickListener {
    final JYCcmxView view;

    CcmxSjpcListener(JYCcmxView v) {
        this.view = v;
    }

    public final void onClick(View v) {
    	this.view.orderDialog.dismiss();
    	
    	// CcmxZjpcListener sends the same total 5 with type 1, so the handler tells the two apart
    	// only by type.
    	Message message = this.view.handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("total", 5);
        bundle.putInt("type", 0);
        message.setData(bundle);
        this.view.handler.sendMessage(message);
    }

}
