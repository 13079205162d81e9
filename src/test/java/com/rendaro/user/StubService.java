/*
 * Test helpers that start one stub server per JVM, log in the way the app does, and poll for
 * background results while running main-looper tasks.
 */
package com.rendaro.user;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rendaro.server.ManageServer;
import com.rendaro.user.utils.AnalyticalJson;
import com.rendaro.user.utils.MD5;
import com.rendaro.user.utils.UserManager;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * 测试助手: 每个测试 JVM 在 127.0.0.1 的空闲端口上启动一次替身服务, 读取 Constant 之前设好 rendaro.server
 */
public class StubService {

	public static synchronized void start() throws Exception {
		// The property doubles as the started flag, and synchronized stops two callers from
		// starting two servers; port 0 takes any free port.
		if (System.getProperty("rendaro.server") == null) {
			ManageServer server = ManageServer.start(0, Paths.get("stubs/server/data.csv"));
			System.setProperty("rendaro.server", "127.0.0.1:" + server.getPort());
		}
	}

	/**
	 * 像 LoginActivity 一样登录并保存用户
	 */
	public static void login(String phone, String password) {
		String json = AnalyticalJson.requestWebService("logInPersonnel", Arrays.<Object>asList(phone, MD5.toMD5(password)));
		UserManager userManager = new UserManager(RuntimeEnvironment.getApplication());
		userManager.setIsLogined(true);
		userManager.setUserInfo(json);
	}

	/**
	 * 等待后台线程, 同时执行主线程的消息
	 */
	public static void waitUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("等待超时");
			}
			Thread.sleep(10);
			// Posted UI callbacks run only when the test idles the main looper, so each poll does
			// it; the deadline is 10 s.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
