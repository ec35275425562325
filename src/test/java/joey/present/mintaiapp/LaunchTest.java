/*
 * Starts the app from its package launch intent and checks that the splash fades out and finishes
 * into StartView, whose nine buttons are shown with the expected content descriptions. A second
 * test clears the active network and checks that StartView shows a no-network alert that can't be
 * cancelled.
 */
package joey.present.mintaiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the launcher's splash fades into the home screen; offline, home alerts instead of checking. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void standIns() {
		Screens.standIns();
	}

	@Test
	public void launcherFadesIntoHomeWithNineButtons() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("joey.present.mintaiapp");
		LogoView logo = Screens.open(launch);
		// The wait needs both the finish and an image alpha of 0, so the fade must have ended by
		// the time the splash closes.
		Screens.until("the splash to fade out and finish",
				() -> logo.isFinishing() && logo.logoImage.getImageAlpha() == 0);

		StartView home = Screens.follow();
		// ids and words pair up by index, and each word also serves as the failure message for
		// isShown.
		int[] ids = {R.id.menu_main_view_select, R.id.menu_main_user, R.id.menu_main_view_analyzer,
				R.id.menu_main_position, R.id.menu_main_view_note, R.id.menu_main_setup,
				R.id.menu_main_view_report, R.id.menu_main_service, R.id.menu_main_feedback};
		String[] words = {"行情", "交易", "资讯", "自选", "直播室", "财经日历", "服务", "开户", "免费注册"};
		for (int i = 0; i < ids.length; i++) {
			ImageButton button = (ImageButton) home.findViewById(ids[i]);
			assertTrue(words[i], button.isShown());
			assertEquals(words[i], button.getContentDescription());
		}
	}

	@Test
	public void offlineHomeShowsTheNoNetworkAlert() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Screens.open(StartView.class);
		// With no active network, the alert is read straight after opening, with no wait for any
		// thread.
		assertEquals("无法加载数据,请检查网络连接", Screens.dialogMessage());
		assertFalse(shadowOf(Screens.dialog()).isCancelable());
	}
}
