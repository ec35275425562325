/*
 * Shows the service screen and wires its close button to a listener that receives this activity.
 */
package joey.present.mintaiapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;

public class MainViewService extends Activity {
	
	private ImageButton closeButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called here after super.onCreate but still before setContentView, which is the call it
		// has to precede.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.serviceview);
        closeButton = (ImageButton) findViewById(R.id.btnMintaiClose);
        closeButton.setOnClickListener(new ServiceCloseClickListener(this));
	}

}
