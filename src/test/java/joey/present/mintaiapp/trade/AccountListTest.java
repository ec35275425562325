package joey.present.mintaiapp.trade;

import static joey.present.mintaiapp.trade.TradeLoginTest.logIn;
import static joey.present.mintaiapp.trade.TradeLoginTest.loginIntent;
import static joey.present.mintaiapp.trade.TradeLoginTest.savedLogin;
import static joey.present.mintaiapp.trade.TradeLoginTest.simulated;
import static joey.present.mintaiapp.trade.TradeLoginTest.tabScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import joey.present.mintaiapp.R;
import joey.present.mintaiapp.Screens;
import joey.present.mintaiapp.StartView;
import stubs.TradeStandIn;

/** Job 16 (saved accounts: log in with one, log out, delete another or the current one) and job 23. */
@RunWith(RobolectricTestRunner.class)
public class AccountListTest {

	@Before
	public void standIns() {
		Screens.standIns();
	}

	@Test
	public void logsInWithASavedAccountLogsOutAndDeletes() {
		JYLoginView login = Screens.open(loginIntent());
		login.findViewById(R.id.login_remember).performClick();
		logIn(login, "16600002", "222222");
		login = Screens.open(loginIntent());
		simulated(login);
		logIn(login, "36700002", "222222");

		StartView home = Screens.open(StartView.class);
		Screens.press(home.findViewById(R.id.menu_main_user));
		JYUserManageView list = Screens.follow();
		assertEquals("李二", row(list, 0, R.id.usermanage_username));
		assertEquals("赵四", row(list, 1, R.id.usermanage_username));

		// 注销: the account list opens in login mode and the trade screens close.
		JYMainTab main = Screens.open(logIn(savedLogin(list, 0), "16600002", "222222"));
		JYUserManageView exit = exitTab(main);
		assertEquals("", row(exit, 0, R.id.usermanage_islogin));
		assertEquals(" X", row(exit, 1, R.id.usermanage_islogin));
		tap(exit, 0);
		press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(exit.isFinishing());
		list = Screens.follow();
		assertEquals("login", list.getIntent().getStringExtra("usermanage"));

		// A long press offers to delete another account.
		list.userListView.getOnItemLongClickListener().onItemLongClick(list.userListView, null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("删除所选用户？", Screens.dialogMessage());
		press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, list.userListView.getCount());
		assertEquals(" X", row(list, 0, R.id.usermanage_islogin));
		assertEquals("16600002", list.getSharedPreferences("userdata", 0).getString("userid", null));

		// 注销并删除 the current account leads back to the trade entry.
		main = Screens.open(logIn(savedLogin(list, 0), "16600002", "222222"));
		exit = exitTab(main);
		tap(exit, 0);
		press(Screens.dialog(), DialogInterface.BUTTON_NEUTRAL);
		assertEquals(JYFirstView.class.getName(), Screens.nextStarted().getComponent().getClassName());
		assertEquals(null, Screens.nextStarted());
		assertEquals("", list.getSharedPreferences("userdata", 0).getString("userid", null));
	}

	@Test
	public void listsEverySavedAccount() {
		// Saved accounts whose holder names repeat or contain one another.
		RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0).edit()
				.putString("userid", "16600001,16600002,36700001").putString("usertype", "0,0,1")
				.putString("username", "欧阳明,阳明,欧阳明").putString("departid", "0166,0166,0367")
				.putString("depart", "示例金业,示例金业,示例金业模拟").commit();
		Screens.press(Screens.<StartView>open(StartView.class).findViewById(R.id.menu_main_user));
		JYUserManageView list = Screens.follow();
		assertEquals(3, list.userListView.getCount());
		assertEquals("阳明", row(list, 1, R.id.usermanage_username));
		assertEquals("示例金业模拟", row(list, 2, R.id.usermanage_depart));
	}

	@Test
	public void anExpiredSessionLeadsBackToLogin() {
		JYMainTab main = Screens.open(logIn(Screens.open(loginIntent()), "16600001", "111111"));
		TradeStandIn.expireSession(main.getIntent().getStringExtra("session"));
		tabScreen(main, "tab4");
		Screens.until("the expiry alert", () -> shown("请重新登录") != null);
		press(shown("请重新登录"), DialogInterface.BUTTON_NEGATIVE);
		Intent next = Screens.nextStarted();
		assertEquals(JYUserManageView.class.getName(), next.getComponent().getClassName());
		assertEquals("login", next.getStringExtra("usermanage"));
	}

	static String row(JYUserManageView list, int position, int id) {
		return ((TextView) list.userListView.getAdapter().getView(position, null, list.userListView).findViewById(id)).getText()
				.toString();
	}

	/** Taps a row of the list and lets the main looper show what it leads to. */
	static void tap(JYUserManageView list, int row) {
		list.userListView.performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a button of dialog and lets the main looper run its listener. */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The shown alert with this message, or null. */
	static AlertDialog shown(String message) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	/** The 退出 tab's screen, the account list in "sys" mode inside the tab host. */
	static JYUserManageView exitTab(JYMainTab main) {
		return Screens.tab(main, 4);
	}
}
