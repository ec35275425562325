/*
 * Walks the room flow from home's room button. MTRegView answers empty and wrong logins with
 * dialogs, and a good login opens MainTab, whose tab 1 is the room with its feed and one named
 * tab. The stored new_mintaiJP flag is regnot after a login without the remember box and regok
 * after one with it. Once remembered, the home button skips the login and starts MainTab on the
 * room directly. login fills the form and submits it.
 */
package joey.present.mintaiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.FeedStandIn;

/** Job 13: home's room button → room login (MTRegView) → the room (MinTaiView in MainTab). */
@RunWith(RobolectricTestRunner.class)
public class MinTaiRoomTest {

	private static void login(MTRegView reg, String account, String password, boolean remember) {
		((EditText) reg.findViewById(R.id.tbIdnumber)).setText(account);
		((EditText) reg.findViewById(R.id.tbPassword)).setText(password);
		((CheckBox) reg.findViewById(R.id.cbAgree)).setChecked(remember);
		((Button) reg.findViewById(R.id.btnSubmit)).performClick();
	}

	@Test
	public void loginMessagesRoomFeedAndRememberedLogin() {
		Screens.standIns();
		StartView home = Screens.open(StartView.class);
		Screens.press(home.findViewById(R.id.menu_main_view_note));
		MTRegView reg = Screens.follow();
		login(reg, "", "", false);
		assertEquals("账户名或密码为空！", Screens.dialogMessage());
		login(reg, "mt9999", "166166", false);
		assertEquals("账户名密码错误！", Screens.dialogMessage());

		login(reg, "mt1002", "166166", false);
		MainTab tab = Screens.follow();
		MinTaiView room = Screens.tab(tab, 1);
		ListView list = (ListView) room.findViewById(R.id.newslist);
		// The expected rows are FeedStandIn.roomMessages(2) followed by the list's "more" row.
		List<String> feed = new ArrayList<String>(FeedStandIn.roomMessages(2));
		feed.add("点击查看更多资讯");
		Screens.until("the room's feed", () -> feed.equals(NewsViewTest.rows(list)));
		LinearLayout tabs = (LinearLayout) room.findViewById(R.id.llTabContainer);
		assertEquals(1, tabs.getChildCount());
		assertEquals("淘金者客栈直播室", ((Button) tabs.getChildAt(0)).getText().toString());

		// Not remembered: the button asks again; remembered: it goes straight to that room.
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mintai", Context.MODE_PRIVATE);
		// until is used because the flag may not be written yet when the room opens.
		Screens.until("the login saved", () -> "regnot".equals(prefs.getString("new_mintaiJP", "")));
		Screens.press(home.findViewById(R.id.menu_main_view_note));
		reg = Screens.follow();
		login(reg, "mt1002", "166166", true);
		// Takes the intent this login started, so the next nextStarted sees only what the home
		// button starts.
		Screens.nextStarted();
		Screens.until("the login remembered", () -> "regok".equals(prefs.getString("new_mintaiJP", "")));
		// Every stored value is checked, so the password may not be kept under any key.
		assertFalse("the password is not kept", prefs.getAll().containsValue("166166"));
		Screens.press(home.findViewById(R.id.menu_main_view_note));
		// Once remembered, the button starts MainTab with the room tab selected and jiepan 2,
		// instead of MTRegView.
		Intent next = Screens.nextStarted();
		assertEquals(MainTab.class.getName(), next.getComponent().getClassName());
		assertEquals("mintaitab", next.getStringExtra("selected"));
		assertEquals("2", next.getStringExtra("jiepan"));
	}
}
