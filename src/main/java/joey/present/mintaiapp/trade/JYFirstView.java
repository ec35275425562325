/*
 * Shows the no-title first trading screen and wires its close and login image buttons to listeners
 * that receive this activity. It then loads the user id saved under "userid" in the private
 * "userdata" preferences, defaulting to an empty string.
 */
package joey.present.mintaiapp.trade;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;

import joey.present.mintaiapp.R;

public class JYFirstView extends Activity {
    String userId;
    private SharedPreferences preferences;
    
    @Override
    protected void onCreate(final Bundle bundle) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        this.setContentView(R.layout.jyfirst);
        ((ImageButton)this.findViewById(R.id.first_close)).setOnClickListener(new FirstViewCloseListener(this));
        ((ImageButton)this.findViewById(R.id.first_login)).setOnClickListener(new FirstViewLoginListener(this));
        // Read after the listeners are attached, but onCreate finishes before any click can reach
        // them, so userId is set by then.
        this.preferences = this.getSharedPreferences("userdata",
                               Context.MODE_PRIVATE);
        this.userId = this.preferences.getString("userid", "");
    }
}
