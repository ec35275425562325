/*
 * Untitled, centered dialog that shows the load layout and closes when the user touches outside
 * it.
 */
package joey.present.mintaiapp.trade;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import joey.present.mintaiapp.R;

public final class LoadingDialog extends Dialog {
	public LoadingDialog(Context context) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.load);
		this.setCanceledOnTouchOutside(true);
		
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		// A dim amount of zero leaves the screen behind the dialog undimmed.
		lp.dimAmount=0.0f;
		this.getWindow().setAttributes(lp);
	}
}
