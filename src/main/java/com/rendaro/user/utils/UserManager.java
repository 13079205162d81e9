/*
 * Keeps the logged-in user's data in a private SharedPreferences file named by FSNAIL_USER. The
 * whole user record is stored as one JSON string and parsed again on each getUserInfo call;
 * getLoginId and getOrgId are derived from it. Name, phone, email, avatar path, address and user
 * name also have their own keys, written by their setters. Writes use commit, which saves
 * synchronously. clear removes the stored record and the login flag but leaves those separate keys
 * in place.
 */
package com.rendaro.user.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.rendaro.user.entity.User;

import org.json.JSONObject;

public class UserManager {

	private String TAG = UserManager.class.getSimpleName();

	/**
	 * Preference file name; renaming it leaves previously saved data unread.
	 */
	private static final String FSNAIL_USER = "fsnail_user";
	/**
	 * Key under which setUserInfo stores the raw user JSON.
	 */
	private static final String USER_JSONSTR = "user_jsonstr";
	/**
	 * Holds the last string read by getUserInfo; each call overwrites it when settings is present.
	 */
	private String userJsonStr;

	private Context context;
	private SharedPreferences settings;

	public UserManager(Context context) {

		this.context = context;
		// Opened through the application context in MODE_PRIVATE, so only this app can read the
		// file.
		settings = this.context.getApplicationContext().getSharedPreferences(
				FSNAIL_USER, Context.MODE_PRIVATE);
	}

	/**
	 * 保存用户信息
	 *
	 * @param userjson
	 */
	public void setUserInfo(String userjson) {
		if (settings != null) {
			// Passing null removes the key, which is how clear erases the record.
			settings.edit()
					.putString(USER_JSONSTR, userjson).commit();
		}



	}

	/**
	 * 获取用户信息
	 *
	 * @return
	 */
	public User getUserInfo() {
		User user = null;
		if(settings != null) {
			// A missing key gives "", which isNotEmpty treats as no user, so null is returned.
			userJsonStr = settings.getString(USER_JSONSTR, "");
		}
		try {
			if (StringUtils.isNotEmpty(userJsonStr)) {
				JSONObject obj = new JSONObject(userJsonStr);
				user = new User();
				// getInt throws when id is missing or not numeric; the catch then returns the User
				// created above with its fields unset, not null.
				user.setUserId(obj.getInt("id"));
				// userName and phone are both filled from personnelPhone.
				user.setUserName(obj.optString("personnelPhone"));
				user.setPhone(obj.optString("personnelPhone"));
				user.setRealName(obj.optString("personnelName"));
				user.setAddress(obj.optString("personnelAdder"));
				user.setAge(obj.optString("personnelAge"));
				user.setSex(obj.optString("personnelSex"));
				user.setOrgId(obj.optString("orgId"));

			}
		} catch (Exception e) {
			Log.i(TAG, "获取用户信息失败");
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * 设置是否已登录
	 */
	public void setIsLogined(boolean isLogined) {
		if (settings != null) {
			// The literal key is shared with isLogined; both must change together.
			settings.edit().putBoolean("isLogined", isLogined).commit();
		}
	}

	/**
	 * 判断是否已经登录
	 *
	 * @return
	 */
	public boolean isLogined() {
		if (settings != null) {
			return settings.getBoolean("isLogined", false);
		} else {
			return false;
		}
	}

	/**
	 * 判断是否未登录
	 *
	 * @return
	 */
	public boolean isNotLogined() {
		return !isLogined();
	}

	/**
	 * 获取登录用户id
	 *
	 * @return
	 */
	public int getLoginId() {
		User user = getUserInfo();
		// Returns 0 when no user record is stored.
		return user != null ? user.getUserId() : 0;
	}

	/**
	 * 设置真实姓名
	 *
	 * @param realName
	 */
	public void setRealName(String realName) {
		if (settings != null) {
			// Stored apart from the JSON record, so getRealName does not see the personnelName
			// saved by setUserInfo.
			settings.edit().putString("realName", realName).commit();
		}
	}

	/**
	 * 获取真实姓名
	 *
	 * @return
	 */
	public String getRealName() {
		return settings != null ? settings.getString("realName", "") : "";
	}

	/**
	 * 设置联系电话
	 *
	 * @param phone
	 */
	public void setPhone(String phone) {
		if (settings != null) {
			settings.edit().putString("phone", phone).commit();
		}
	}

	/**
	 * 获取联系电话
	 *
	 * @return
	 */
	public String getPhone() {
		return settings != null ? settings.getString("phone", "") : "";
	}

	/**
	 * 设置联系邮箱
	 *
	 * @param email
	 */
	public void setEmail(String email) {
		if (settings != null) {
			settings.edit().putString("email", email).commit();
		}
	}

	/**
	 * 获取联系邮箱
	 *
	 * @return
	 */
	public String getEmail() {
		return settings != null ? settings.getString("email", "") : "";
	}

	/**
	 * 设置头像
	 *
	 * @param headPath
	 */
	public void setHeadPath(String headPath) {
		if (settings != null) {
			settings.edit().putString("headPath", headPath).commit();
		}
	}

	/**
	 * 获取头像
	 *
	 * @return
	 */
	public String getHeadPath() {
		return settings != null ? settings.getString("headPath", "") : "";
	}

	/**
	 * 设置地址
	 *
	 * @param address
	 */
	public void setAddress(String address) {
		if (settings != null) {
			settings.edit().putString("address", address).commit();
		}
	}

	/**
	 * 获取地址
	 *
	 * @return
	 */
	public String getAddress() {
		return settings != null ? settings.getString("address", "") : "";
	}

	/**
	 * 设置用户名
	 *
	 * @param userName
	 */
	public void setUserName(String userName) {
		if (settings != null) {
			settings.edit().putString("userName", userName).commit();
		}
	}

	/**
	 * 获取用户名
	 *
	 * @return
	 */
	public String getUserName() {
		return settings != null ? settings.getString("userName", "") : "";
	}

	/**
	 * 获取机构id
	 *
	 * @return
	 */
	public String getOrgId() {
		User user = getUserInfo();
		// Returns null, not "", when no user record is stored.
		return user != null ? user.getOrgId() : null;
	}

	/**
	 * 清除用户信息
	 */
	public void clear() {
		// Each write commits separately, so the record is already gone before the flag is cleared.
		setUserInfo(null);
		setIsLogined(false);
	}
}
