package joey.present.mintaiapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import stubs.StandIns;

/** What the tests share: the stand-ins, waiting on the app's threads, pressing and following screens. */
public final class Screens {

	private Screens() {
	}

	/** Starts the stand-in servers once for the test JVM. */
	public static void standIns() {
		try {
			StandIns.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper until condition holds; fails after 20 s. */
	public static void until(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Creates, starts and resumes the activity for intent, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static <T extends Activity> T open(Class<T> type) {
		return open(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/**
	 * Shows tab index of host and returns its screen. Robolectric's TabHost only records the tabs, so
	 * this starts the tab's intent in the host's LocalActivityManager, as a device's TabHost does.
	 */
	@SuppressWarnings({"unchecked", "deprecation"})
	public static <T extends Activity> T tab(TabActivity host, int index) {
		allowEmbeddedActivities();
		TabHost tabs = host.getTabHost();
		tabs.setCurrentTab(index);
		TabHost.TabSpec spec = ((ShadowTabHost) Shadow.extract(tabs)).getCurrentTabSpec();
		Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
		host.getLocalActivityManager().startActivity(spec.getTag(), intent);
		shadowOf(Looper.getMainLooper()).idle();
		return (T) host.getLocalActivityManager().getActivity(spec.getTag());
	}

	private static Application embedding;

	/**
	 * Android 15 asks the package manager whether an embedded activity is an SDK sandbox's, which
	 * Robolectric can't answer; and Robolectric's getParent() knows no parent unless told it.
	 */
	private static void allowEmbeddedActivities() {
		try {
			Application application = RuntimeEnvironment.getApplication();
			if (embedding != application) {
				embedding = application;
				Field parent = Activity.class.getDeclaredField("mParent");
				parent.setAccessible(true);
				application.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
						Screens.class.getClassLoader(), new Class<?>[] {Application.ActivityLifecycleCallbacks.class},
						(proxy, method, args) -> {
							if ("onActivityPreCreated".equals(method.getName()) && parent.get(args[0]) != null) {
								shadowOf((Activity) args[0]).setParent((Activity) parent.get(args[0]));
							}
							return null;
						}));
			}
			Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
			Field field = flags.getDeclaredField("FEATURE_FLAGS");
			field.setAccessible(true);
			Object real = field.get(null);
			if (!Proxy.isProxyClass(real.getClass())) {
				Class<?> type = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
				field.set(null, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
						(proxy, method, args) -> "sandboxActivitySdkBasedContext".equals(method.getName()) ? Boolean.FALSE
								: method.invoke(real, args)));
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The intent of the next activity that anything started, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the next activity that anything started; fails if there is none. */
	public static <T extends Activity> T follow() {
		Intent next = nextStarted();
		if (next == null) {
			throw new AssertionError("no activity was started");
		}
		return open(next);
	}

	/** A finger down and up on view, as the home screen's touch listeners expect. */
	public static void press(View view) {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
		view.dispatchTouchEvent(down);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0);
		view.dispatchTouchEvent(up);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The message of the latest alert dialog, or null. */
	public static String dialogMessage() {
		AlertDialog dialog = dialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
