/*
 * Shows that an unknown method makes the stub server answer with a Fault, and that both list
 * parsers then return empty lists for the empty result.
 */
package com.rendaro.user.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rendaro.user.StubService;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticalJsonTest {

	@Test
	public void faultGivesEmptyResultAndEmptyLists() throws Exception {
		StubService.start();
		// 服务返回 Fault 时结果为空, 各界面按失败处理
		String result = AnalyticalJson.requestWebService("noSuchMethod", Arrays.<Object>asList("1"));
		assertEquals("", result);
		assertTrue(AnalyticalJson.getDayWorkList(result).isEmpty());
		assertTrue(AnalyticalJson.getPositionList(result).isEmpty());
	}
}
