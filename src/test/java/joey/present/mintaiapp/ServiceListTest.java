/*
 * Tests the service list reached from the home screen's 服务 button, and each of its first three
 * rows. The first test opens the company page, unlocks the version toast and starts the mail
 * chooser. The second test runs the version check once for each state set through UpgradeStandIn.
 * That state is shared across tests, so the @After method resets it.
 */
package joey.present.mintaiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.UpgradeStandIn;

/** Job 4: the service list (MainView) from home's 服务 button. */
@RunWith(RobolectricTestRunner.class)
public class ServiceListTest {

	@Before
	public void standIns() {
		Screens.standIns();
	}

	@After
	public void noUpgrade() {
		// Resets to state 0 with no address, the up-to-date case, so that a changed state does not
		// leak into the next test.
		UpgradeStandIn.setState(0, "");
	}

	/**
	 * Taps a list row the way the platform does, by passing the adapter's freshly built row view
	 * (no view to reuse) to performItemClick with item id 0.
	 */
	static void tapRow(MainView services, int position) {
		ListView list = (ListView) services.findViewById(R.id.listServices);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	@Test
	public void companyPageInfoMailAndClose() {
		StartView home = Screens.open(StartView.class);
		Screens.press(home.findViewById(R.id.menu_main_view_report));
		MainView services = Screens.follow();

		tapRow(services, 0);
		MainViewService company = Screens.follow();
		company.findViewById(R.id.btnMintaiClose).performClick();
		assertTrue(company.isFinishing());

		TextView version = (TextView) services.findViewById(R.id.text_version);
		// The version label reacts only on its tenth tap: nine taps leave no toast, and the tenth
		// shows the package name and the version name.
		for (int i = 0; i < 9; i++) {
			version.performClick();
		}
		assertNull(Screens.toast());
		version.performClick();
		assertTrue(Screens.toast(), Screens.toast().startsWith("包名：joey.present.mintaiapp\n"));
		assertTrue(Screens.toast(), Screens.toast().contains("版本名称：1.2.7"));

		// Row 2 starts a chooser that wraps an ACTION_SENDTO intent with a mailto address.
		tapRow(services, 2);
		Intent chooser = Screens.nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:service@support.example", mail.getDataString());

		services.findViewById(R.id.btnMintaiClose).performClick();
		assertTrue(services.isFinishing());
	}

	@Test
	public void versionCheckDialogs() {
		MainView services = Screens.open(MainView.class);

		// Row 1 runs the version check. State 0 gives the up-to-date dialog, and HomeTest.update
		// only closes it, as the isShowing check confirms.
		tapRow(services, 1);
		Screens.until("the up-to-date dialog", () -> "当前版本为最新版本!".equals(Screens.dialogMessage()));
		HomeTest.update();
		assertFalse(Screens.dialog().isShowing());

		String optional = "http://m.upgrade.example/download/mintai-1.2.8.apk";
		// States 1 and 2 give the optional and the required update dialogs, and each leads the
		// browser to the address set with its state.
		UpgradeStandIn.setState(1, optional);
		tapRow(services, 1);
		Screens.until("the optional update dialog", () -> "版本需要更新!".equals(Screens.dialogMessage()));
		HomeTest.update();
		HomeTest.assertBrowser(optional);

		String required = "http://m.upgrade.example/download/mintai-1.3.0.apk";
		UpgradeStandIn.setState(2, required);
		tapRow(services, 1);
		Screens.until("the required update dialog", () -> "请更新到最新版使用！".equals(Screens.dialogMessage()));
		HomeTest.update();
		HomeTest.assertBrowser(required);
	}
}
