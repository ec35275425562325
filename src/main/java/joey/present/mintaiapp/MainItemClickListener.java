/*
 * Routes a tap on the home list by position. Position 1 reloads the home view on a background
 * thread, and position 2 opens a mail chooser. Every other position starts MainViewService with
 * that row's code, name and ex values. Taps at positions that are not below the size of codes are
 * ignored.
 */
package joey.present.mintaiapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * 首界面选项列表的选择事件
 *
 */
final class MainItemClickListener implements AdapterView.OnItemClickListener {
	/** 首界面 **/
	final MainView mainView;

	/**
	 * 构造函数
	 * 
	 * @param main
	 *            首界面
	 */
	MainItemClickListener(final MainView main) {
		mainView = main;
	}
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Only codes is size-checked, yet names and exes are read at the same index, so all three
		// lists must stay index-aligned and at least as long as codes.
		if (mainView.codes.size() > position) {
			if (position == 1) {
				MainViewRefreshThread mvrt = new MainViewRefreshThread(this);
				mvrt.start();
			} else if (position == 2) {
				// If building or starting the mail chooser throws, a long toast is shown and the
				// exception does not reach the list.
				try {
					Uri uri = Uri.parse("mailto:service@support.example");
					String[] emailsTo = { "service@support.example" };
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					// 设置抄送地址
					intent.putExtra(Intent.EXTRA_CC, emailsTo);
					// 设置邮件标题
					intent.putExtra(Intent.EXTRA_SUBJECT, "这是邮件的主题部分"); // 主题
					// 设置邮件内容
					intent.putExtra(Intent.EXTRA_TEXT, "这是邮件的正文部分"); // 正文
					// 调用系统的发送邮件组件
					mainView.startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
				} catch (Exception e) {
					Toast.makeText(mainView, "手机邮箱客户端没有关联帐号", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			} else {
				final String code = (String) mainView.codes.get(position);
				final String name = (String) mainView.names.get(position);
				final String ex = (String) mainView.exes.get(position);
				Intent intent = new Intent(mainView, MainViewService.class);
				Bundle bundle = new Bundle();
				bundle.putString("selected", code);
				bundle.putString("selectedname", name);
				bundle.putString("selectedex", ex);
				// This path always passes btn as "0" to MainViewService.
				bundle.putString("btn", "0");
				intent.putExtras(bundle);
				mainView.startActivity(intent);
			}
		}
	}
}
