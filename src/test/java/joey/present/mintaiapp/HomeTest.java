/*
 * Checks the home screen's start-up work and its links. UpgradeStandIn's state decides between no
 * dialog, an optional update dialog and a required update dialog, and the 更新 button in either
 * opens the browser on the given URL. The broker buttons open browser pages, NewsOnTopService
 * toasts each pushed headline once and ends its heartbeat thread when destroyed, and SystemView
 * opens. @After resets the upgrade state so that a state set here doesn't reach later tests.
 */
package joey.present.mintaiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.FeedStandIn;
import stubs.StandIns;
import stubs.UpgradeStandIn;

/** Jobs 2, 3, 5 and 6: the upgrade check at start, the broker pages, the headline push, SystemView. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void standIns() {
		Screens.standIns();
	}

	@After
	public void noUpgrade() {
		UpgradeStandIn.setState(0, "");
	}

	/** Presses the latest dialog's positive button (更新). */
	static void update() {
		Screens.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The click's work is posted to the main looper, and idling runs it so that the browser
		// intent is recorded before assertBrowser reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The browser was started on url. */
	static void assertBrowser(String url) {
		// Takes the next recorded start, so each call must follow exactly one click that opened
		// the browser.
		Intent intent = Screens.nextStarted();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	@Test
	public void upgradeCheckAtStart() {
		StartView upToDate = Screens.open(StartView.class);
		// upgradeInfo holds the server's answer; "0" means up to date, while states 1 and 2 below
		// bring the optional and the required dialog.
		Screens.until("the up-to-date answer", () -> "0".equals(upToDate.upgradeInfo));

		String optional = "http://m.upgrade.example/download/app-1.2.8.apk";
		UpgradeStandIn.setState(1, optional);
		Screens.open(StartView.class);
		Screens.until("the optional update", () -> Screens.dialog() != null);
		// The checks run in turn, so "0" showed nothing before this dialog came.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals("发现新版本，需要下载最新版吗？", Screens.dialogMessage());
		update();
		assertBrowser(optional);

		String required = "http://m.upgrade.example/download/app-1.3.0.apk";
		UpgradeStandIn.setState(2, required);
		Screens.open(StartView.class);
		Screens.until("the required update", () -> "请更新到最新版使用！".equals(Screens.dialogMessage()));
		update();
		assertBrowser(required);
	}

	@Test
	public void brokerPagesOpenInTheBrowser() {
		StartView home = Screens.open(StartView.class);
		Screens.press(home.findViewById(R.id.menu_main_service));
		assertBrowser("http://www.broker.example/web/M_OpenAccount_App.aspx");
		Screens.press(home.findViewById(R.id.menu_main_feedback));
		assertBrowser("http://www.broker.example/web/M_FreeAccountReg.aspx?kind=android");
	}

	@Test
	public void pushedHeadlineIsToastedOnce() {
		Screens.open(StartView.class);
		// StartView starts the headline service; the test reads that intent and builds the service
		// itself, because Robolectric doesn't run started services.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(NewsOnTopService.class.getName(), started.getComponent().getClassName());
		// Counting first lets the wait below see this service's own subscription rather than one
		// left by an earlier test.
		int before = StandIns.subscriberCount("news");
		ServiceController<NewsOnTopService> service = Robolectric.buildService(NewsOnTopService.class, started).create();
		try {
			Screens.until("the news subscription", () -> StandIns.subscriberCount("news") > before);
			// nanoTime makes each headline unique, so showedToast can't match a toast from another
			// run.
			String first = "金价突破新高 " + System.nanoTime();
			String second = "白银震荡走强 " + System.nanoTime();
			FeedStandIn.publish("要闻", first);
			// first is published twice, and the count of 2 below proves that the duplicate is
			// toasted only once.
			FeedStandIn.publish("要闻", first);
			FeedStandIn.publish("要闻", second);
			Screens.until("the second headline", () -> ShadowToast.showedToast(second));
			assertTrue(ShadowToast.showedToast(first));
			assertEquals(2, ShadowToast.shownToastCount());
		} finally {
			// Destroying in finally keeps the service from outliving a failed assertion.
			service.destroy();
		}
		// Destroyed, the service's heartbeat ends within one beat.
		Screens.until("the heartbeat's end", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(
				t -> t instanceof NewsOnTopHeartbeatThread && ((NewsOnTopHeartbeatThread) t).service == service.get()));
	}

	@Test
	public void systemViewOpens() {
		assertFalse(Screens.open(SystemView.class).isFinishing());
	}
}
