package joey.present.mintaiapp.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import joey.present.mintaiapp.R;
import joey.present.mintaiapp.Screens;
import joey.present.mintaiapp.StartView;
import stubs.TradeStandIn;

/** Job 15: trade login from home, real and simulated, its alerts, and the remembered password. */
@RunWith(RobolectricTestRunner.class)
public class TradeLoginTest {

	@Before
	public void standIns() {
		Screens.standIns();
	}

	@Test
	public void logsInFromHomeInEachModeAndRemembersThePassword() {
		StartView home = Screens.open(StartView.class);
		Screens.press(home.findViewById(R.id.menu_main_user));
		JYFirstView first = Screens.follow();
		first.findViewById(R.id.first_login).performClick();
		JYLoginView login = Screens.follow();
		login.findViewById(R.id.login_remember).performClick();
		Intent main = logIn(login, "16600001", "111111");
		assertEquals(JYMainTab.class.getName(), main.getComponent().getClassName());
		assertEquals(0, main.getIntExtra("real", -1));
		JYMainTab tabs = Screens.open(main);
		assertTrue(Screens.tab(tabs, 4) instanceof JYUserManageView);

		// With an account saved, home's user button leads to the account list; its button to a blank login.
		Screens.press(Screens.<StartView>open(StartView.class).findViewById(R.id.menu_main_user));
		JYUserManageView list = Screens.follow();
		list.findViewById(R.id.account_query).performClick();
		login = Screens.follow();
		simulated(login);
		main = logIn(login, "36700001", "111111");
		assertEquals(1, main.getIntExtra("real", -1));
		assertTrue(main.getStringExtra("session").length() > 0);

		list = Screens.open(new Intent(list.getIntent()));
		assertEquals(2, list.userListView.getCount());
		assertEquals("111111", savedLogin(list, 0).passwordEdit.getText().toString());
		list = Screens.open(new Intent(list.getIntent()));
		JYLoginView simulated = savedLogin(list, 1);
		assertEquals("", simulated.passwordEdit.getText().toString());
		assertEquals(1, simulated.loginTypeSpinner.getSelectedItemPosition());
	}

	@Test
	public void loginAlerts() {
		JYLoginView login = Screens.open(loginIntent());
		assertEquals("用户名不能为空!", alert(login, "", "111111", captcha(login)));
		assertEquals("密码不能为空!", alert(login, "16600001", "", captcha(login)));
		assertEquals("登录密码错误", alert(login, "16600001", "999999", captcha(login)));
		assertEquals("验证码输入有误或已过期！", alert(login, "16600001", "111111", "0000"));
		// A tap on the image brings a new captcha, which replaces the old one.
		login.captchaView.setImageDrawable(null);
		login.captchaView.performClick();
		assertEquals("交易代码不存在", alert(login, "16699999", "111111", captcha(login)));
		assertTrue(alert(login, "16800001", "111111", captcha(login)).contains("不是示例金业实盘客户"));
	}

	/**
	 * The screen of a tab opened on its own from the tab's intent: Robolectric lays out no screen
	 * embedded in a tab host, so a spinner there would never tell its listener.
	 */
	static <T extends Activity> T tabScreen(JYMainTab main, String tag) {
		ShadowTabHost host = Shadow.extract(main.getTabHost());
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(host.getSpecByTag(tag));
		return Screens.open(spec.getContentAsIntent());
	}

	/** The login screen as the account list's new-login button opens it. */
	static Intent loginIntent() {
		return new Intent(RuntimeEnvironment.getApplication(), JYLoginView.class).putExtra("userid", "")
				.putExtra("password", "").putExtra("sel", 0);
	}

	/** Taps row of the account list and returns the login it opens. */
	static JYLoginView savedLogin(JYUserManageView list, int row) {
		list.userListView.performItemClick(null, row, row);
		return Screens.follow();
	}

	/** Switches the login to simulated once its first captcha came, so that the simulator's is the last. */
	static void simulated(JYLoginView login) {
		captcha(login);
		login.captchaView.setImageDrawable(null);
		choose(login.loginTypeSpinner, 1);
	}

	/** Selects as a user does: the spinner tells its listener once, on its next layout. */
	static void choose(Spinner spinner, int position) {
		// Robolectric's own setSelection would also call the listener at once.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		spinner.setSelection(position);
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/** Waits for the captcha of the login's mode and returns its code, as the stand-in issued it. */
	static String captcha(JYLoginView login) {
		Screens.until("the captcha", () -> login.captchaView.getDrawable() != null);
		return TradeStandIn.captcha();
	}

	/** Logs in with the captcha shown and returns the screen the login starts. */
	static Intent logIn(JYLoginView login, String userId, String password) {
		String message = alert(login, userId, password, captcha(login));
		Intent next = Screens.nextStarted();
		if (next == null) {
			throw new AssertionError("login failed: " + message);
		}
		return next;
	}

	/** Types into the login and presses 登录; returns the alert's message, or null when a screen opened. */
	static String alert(JYLoginView login, String userId, String password, String captcha) {
		login.userIdEdit.setText(userId);
		login.passwordEdit.setText(password);
		login.captchaEdit.setText(captcha);
		AlertDialog before = Screens.dialog();
		// The button ignores presses within 1.5 s of the app's last request.
		try {
			Thread.sleep(1600);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		login.findViewById(R.id.login_submit).performClick();
		Screens.until("the login's outcome", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
				|| Screens.dialog() != before && !(Screens.dialog() instanceof ProgressDialog) && Screens.dialog().isShowing());
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null ? null : Screens.dialogMessage();
	}
}
