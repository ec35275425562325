/*
 * Counts taps on the main title in the view's shared clickCount. On exactly the tenth tap it shows
 * a toast with the package name, analytics key, version name, version code and an upgrade address.
 */
package joey.present.mintaiapp;

import android.view.View;
import android.widget.Toast;

import joey.present.util.AppInfo;

/**
 * 主界面顶部标题监听
 *
 */
final class MainTitleListener implements View.OnClickListener {

	/** 主界面 **/
	final MainView mainView;

	/**
	 * 构造函数
	 * 
	 * @param main
	 *            主界面
	 */
	MainTitleListener(final MainView main) {
		mainView = main;
	}

	@Override
	public final void onClick(final View view) {
		mainView.clickCount = mainView.clickCount + 1;
		// 连续点击10次后显示应用信息
		if (mainView.clickCount == 10) {
			AppInfo appinfo = new AppInfo();
			String umengkey = AppInfo.getMetaData(mainView.getApplicationContext(), "UMENG_APPKEY");
			int version = AppInfo.getVersionCode();
			String packageName = AppInfo.getPackageName();
			String versionName = AppInfo.getVersionName();
			Toast.makeText(mainView.getApplicationContext(), "包名：" + packageName + "\n友盟："
					+ umengkey + "\n版本名称：" + versionName + "\n版本代码：" + version + "\n升级地址："
					+ "http://m.upgrade.example/Upgrade.aspx?ver=MINTAI_ANDROID_V1.2.7", Toast.LENGTH_SHORT).show();
		}
	}
}
