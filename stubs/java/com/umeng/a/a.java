package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Stand-in for the Umeng SDK's inner class that JYMainTab calls: a is onPause, b is onResume. */
public class a {

	public static void a(Context context) {
		MobclickAgent.onPause(context);
	}

	public static void b(Context context) {
		MobclickAgent.onResume(context);
	}
}
