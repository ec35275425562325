/*
 * Login screen that fetches a captcha image, collects the account, password and captcha, and hands
 * the logon to a LogonThread whose result returns through handler. Each captcha fetch posts to one
 * of two servers, stores the text in captchaData and then sends message 0 to captchaHandler. logon
 * reads RETCODE, and only when it is "0" does it keep the session and the reply document.
 * performLogin stores the captcha text before it starts the worker thread.
 */
package joey.present.mintaiapp.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;

import org.w3c.dom.Document;

import joey.present.mintaiapp.R;
import joey.present.mintaiapp.trade.net.HttpHelper;

/**
 * Trade login: account, password and captcha, real (0, https) or simulated (1, http) mode. The
 * captcha comes from the chosen mode's server through httpHelper, whose cookie ties it to the
 * logon that LogonThread then sends with the same helper.
 */
public class JYLoginView extends Activity {
	String userId;
	String password;
	String captcha;
	EditText userIdEdit;
	EditText passwordEdit;
	EditText captchaEdit;
	Spinner loginTypeSpinner;
	ImageView captchaView;
	String captchaData;
	ProgressDialog progressDialog;
	boolean saveAccount = true;
	boolean rememberPassword;
	SharedPreferences preferences;
	/**
	 * The captcha fetches and the logon all go through this one helper instance.
	 */
	HttpHelper httpHelper = new HttpHelper();
	/**
	 * Must hold the request body before logonReal or logonSimulated runs, since logon posts it
	 * unchanged.
	 */
	String logonXml;
	Document departXml;
	Document nameXml;
	String departId;
	String departName;
	String userName = "";
	/**
	 * Empty until a logon succeeds, and left unchanged by a failed logon.
	 */
	String sessionId = "";
	/**
	 * Reset to empty at the start of every logon attempt, then set from the reply's RETCODE.
	 */
	String loginRetCode = "";

	/**
	 * handler receives LogonThread's result and captchaHandler the message 0 sent after each
	 * captcha fetch; both are created with the activity, on the thread that builds it.
	 */
	final Handler handler = new LoginResultHandler(this);
	final Handler captchaHandler = new CaptchaHandler(this);

	// The captcha arrives as Base64 text; anything else gives no image.
	static Bitmap decodeCaptcha(String data) {
		// Base64.DEFAULT also accepts text that is split across lines.
		byte[] bytes = Base64.decode(data, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	final void loadRealCaptcha() {
		// captchaData is written before message 0 is sent, so the handler sees the newly fetched
		// text.
		captchaData = httpHelper.postForString("https://tradeweb.tjpme.com:443/tradeweb/captcha", "");
		captchaHandler.sendEmptyMessage(0);
	}

	final void loadSimulatedCaptcha() {
		captchaData = httpHelper.postForString("http://vtradeweb.tjpme.com:8808/tradeweb/captcha", "");
		captchaHandler.sendEmptyMessage(0);
	}

	/**
	 * The real and simulated logons differ only in the servlet URL they post to.
	 */
	final void logonReal() {
		logon("https://tradeweb.tjpme.com:443/tradeweb/httpXmlServlet");
	}

	final void logonSimulated() {
		logon("http://vtradeweb.tjpme.com:8808/tradeweb/httpXmlServlet");
	}

	// The logon reply carries the session and the member and name records; on a failure the
	// documents stay null, so LogonThread reports code 2 with loginRetCode.
	private void logon(String url) {
		// Clearing both documents first means a failed reply, or an exception from the post,
		// leaves them null instead of holding an earlier logon's data.
		departXml = null;
		nameXml = null;
		loginRetCode = "";
		Document document = httpHelper.postForXml(url, logonXml);
		// Any code other than "0" leaves sessionId at its previous value and both documents null.
		loginRetCode = HttpHelper.getElementText(document.getDocumentElement(), "RETCODE");
		if ("0".equals(loginRetCode)) {
			sessionId = HttpHelper.getElementText(document.getDocumentElement(), "SESSION");
			// The same reply document serves as both the member record and the name record.
			departXml = document;
			nameXml = document;
		}
	}

	// The simulator needs nothing more after logon.
	final void afterSimulateLogon() {
	}

	final void performLogin() {
		// The captcha is read here on the UI thread, before the worker starts, so the worker uses
		// the stored string.
		captcha = captchaEdit.getText().toString();
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("登录中...");
		progressDialog.setTitle("请等待");
		progressDialog.show();
		// setMode is called before start, and the thread reports back through handler.
		LogonThread logonThread = new LogonThread(this, handler);
		logonThread.setMode();
		logonThread.start();
	}

	protected final void showAlert(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setNegativeButton("确认", new DialogDismissListener(this));
		builder.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before any content is set, so this call comes
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jylogin);
		// Mode 0 is Context.MODE_PRIVATE.
		preferences = getSharedPreferences("userdata", 0);

		// The launching intent has to carry extras with userid, password and sel;
		// FirstViewLoginListener passes blank credentials and sel 0.
		Bundle extras = getIntent().getExtras();
		userIdEdit = (EditText) findViewById(R.id.login_userid);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		captchaEdit = (EditText) findViewById(R.id.login_captcha);
		userIdEdit.setText(extras.getString("userid"));
		passwordEdit.setText(extras.getString("password"));

		// A stored password means it was remembered last time.
		ImageButton rememberButton = (ImageButton) findViewById(R.id.login_remember);
		// A null password extra also counts as remembered, because only the empty string gives
		// false.
		rememberPassword = !"".equals(extras.getString("password"));
		rememberButton.setBackgroundResource(rememberPassword ? R.drawable.remember_on : R.drawable.remember_off);
		rememberButton.setOnClickListener(new RememberToggleListener(this));

		captchaView = (ImageView) findViewById(R.id.login_captcha_image);
		captchaView.setOnClickListener(new LoginModeClickListener(this));
		loginTypeSpinner = (Spinner) findViewById(R.id.login_type);
		// sel picks the starting item of the login type spinner, for example 0 for the first.
		loginTypeSpinner.setSelection(extras.getInt("sel"));
		loginTypeSpinner.setOnItemSelectedListener(new ModeSpinnerListener(this));

		((Button) findViewById(R.id.login_submit)).setOnClickListener(new LoginClickListener(this));
		((Button) findViewById(R.id.login_cancel)).setOnClickListener(new CancelClickListener(this));
	}
}
