/*
 * Shows the result of a version check. A message with what 0 reads the leading state character of
 * view.versionInfo and opens one of three alerts, each with its own button listener.
 */
package joey.present.mintaiapp;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class VersionCheckHandler extends Handler
{
	final MainView view;

	VersionCheckHandler(MainView paramMainView)
	{
		this.view = paramMainView;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		AlertDialog.Builder localBuilder;
		// Messages with any other what value are ignored.
		switch (msg.what)
		{
		case 0:
			// first character is the update state, the download address starts at index 2
			String str = this.view.versionInfo.substring(0, 1);
			// "1" and "2" both lead to listeners that open the address held in versionInfo, while
			// "0" only closes the alert. Any other state shows no dialog, and an empty versionInfo
			// makes the substring call throw.
			if ("1".equals(str))
			{
				localBuilder = new AlertDialog.Builder(this.view);
				localBuilder.setMessage("版本需要更新!");
				localBuilder.setTitle("提示");
				localBuilder.setPositiveButton("更新", new VersionUpdateListener(this));
				localBuilder.create().show();
			}
			else if ("0".equals(str))
			{
				localBuilder = new AlertDialog.Builder(this.view);
				localBuilder.setMessage("当前版本为最新版本!");
				localBuilder.setTitle("提示");
				localBuilder.setPositiveButton("好", new VersionOkListener(this));
				localBuilder.create().show();
			}
			else if ("2".equals(str))
			{
				localBuilder = new AlertDialog.Builder(this.view);
				localBuilder.setMessage("请更新到最新版使用！");
				localBuilder.setTitle("提示");
				localBuilder.setPositiveButton("更新", new VersionUpgradeListener(this));
				localBuilder.create().show();
			}
		}
	}
}
