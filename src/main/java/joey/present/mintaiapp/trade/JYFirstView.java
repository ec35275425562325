package joey.present.mintaiapp.trade;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageButton;

public class JYFirstView extends Activity {
    String userId;
    private SharedPreferences preferences;
    
    @Override
    protected void onCreate(final Bundle bundle) {
        this.requestWindowFeature(1);
        super.onCreate(bundle);
        this.setContentView(2130903050);
        ((ImageButton)this.findViewById(2131296266)).setOnClickListener(new FirstViewCloseListener(this));
        ((ImageButton)this.findViewById(2131296335)).setOnClickListener(new FirstViewLoginListener(this));
        this.preferences = this.getSharedPreferences("userdata",
                               Context.MODE_PRIVATE);
        this.userId = this.preferences.getString("userid", "");
    }
}
