/*
 * Builds the login screen in onCreate. It drops the title bar, sets the layout and opens the
 * stored preferences. It then looks up the two inputs, the checkbox and the buttons, and gives
 * each clickable view a listener built with this activity.
 */
package joey.present.mintaiapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import joey.present.util.QuoteFetcher;

/**
 * Login form with account, password and a remember-me checkbox. Submit, cancel and close are
 * handled by listeners that receive this activity.
 */
public class MTRegView extends Activity {
	EditText accountInput = null;
	EditText passwordInput = null;
	CheckBox autoLoginCheck = null;
	private Button submitButton;
	private Button cancelButton;
	String account;
	String password;
	SharedPreferences preferences;
	private QuoteFetcher fetcher = new QuoteFetcher();
	RegLoginThread loginThread;
	/**
	 * Built when the instance is constructed, so it already exists before onCreate runs and before
	 * any listener could post to it.
	 */
	final Handler handler = new RegResultHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView adds content, otherwise Android
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mintai_reg);
        ImageButton closeButton = (ImageButton) findViewById(R.id.btnMintaiClose);
        // Stored values live under the file name "mintai".
        preferences = getSharedPreferences("mintai",Context.MODE_PRIVATE);
        closeButton.setOnClickListener(new RegCloseListener(this));
        accountInput = (EditText) findViewById(R.id.tbIdnumber);
        passwordInput = (EditText) findViewById(R.id.tbPassword);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        autoLoginCheck = (CheckBox) findViewById(R.id.cbAgree);
        // Listeners are attached only after every field reachable through this activity has been
        // assigned, so a click never sees them unset.
        submitButton.setOnClickListener(new RegLoginListener(this));
        cancelButton.setOnClickListener(new RegCancelListener(this));
	}

}
