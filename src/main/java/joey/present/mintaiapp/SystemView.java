/*
 * Shows the systemview layout as a static screen; the activity keeps no state.
 */
package joey.present.mintaiapp;

import android.app.Activity;
import android.os.Bundle;

public class SystemView extends Activity{
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		this.setContentView(R.layout.systemview);
	}
	
}
