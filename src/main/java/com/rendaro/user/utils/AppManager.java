/*
 * Process-wide registry of open activities, fed by the onCreate and onDestroy of BaseActivity,
 * that can finish them all at once.
 */
package com.rendaro.user.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有打开的界面
 */
public class AppManager {

	private static AppManager mInstance;
	private List<Activity> mActivityList = new ArrayList<Activity>();

	public static synchronized AppManager getInstance() {
		if (mInstance == null) {
			mInstance = new AppManager();
		}
		return mInstance;
	}

	public void addActivity(Activity activity) {
		mActivityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		mActivityList.remove(activity);
	}

	/**
	 * 结束所有界面
	 */
	public void finishAllActivity() {
		// Iterates over a copy so the loop is unaffected if removeActivity changes the list while
		// screens finish.
		for (Activity activity : new ArrayList<Activity>(mActivityList)) {
			activity.finish();
		}
		mActivityList.clear();
	}
}
