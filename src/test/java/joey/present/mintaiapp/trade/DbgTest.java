package joey.present.mintaiapp.trade;

import static joey.present.mintaiapp.trade.TradeLoginTest.logIn;
import static joey.present.mintaiapp.trade.TradeLoginTest.loginIntent;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import joey.present.mintaiapp.Screens;

@RunWith(RobolectricTestRunner.class)
public class DbgTest {
	@Test
	public void dbg() {
		Screens.standIns();
		org.robolectric.shadows.ShadowLog.stream = System.out;
		Intent account = logIn(Screens.open(loginIntent()), "16600002", "222222");
		JYMainTab main = Screens.open(account);
		System.out.println("DBG cur=" + main.getLocalActivityManager().getCurrentActivity() + " tab=" + main.getTabHost().getCurrentTab());
		main.getTabHost().setCurrentTab(2);
		try { Screens.open(new Intent(account).setClass(org.robolectric.RuntimeEnvironment.getApplication(), JYMktCenterView.class)); } catch (Throwable t) { t.printStackTrace(System.out); }
		try { Screens.open(new Intent(account).setClass(org.robolectric.RuntimeEnvironment.getApplication(), JYUserInfoView.class)); } catch (Throwable t) { t.printStackTrace(System.out); }
		System.out.println("DBG cur=" + main.getLocalActivityManager().getCurrentActivity() + " tab=" + main.getTabHost().getCurrentTab()+ " a2=" + main.getLocalActivityManager().getActivity("tab3"));
	}
}
