package com.rendaro.user.utils;

import java.text.DecimalFormat;

public class StringUtils {


	/**
	 * 判断字符串是否为空
	 * @param str 参数
	 * @return boolean true:为空  false:不为空
	 */
	public static boolean isEmpty(String str) {
		// " " counts as empty here but not in isNotEmpty. The literal text "null" counts as empty
		// in both.
		if (str == null || "".equals(str) || " ".equals(str)|| "null".equals(str)) {
			return true;
		}
		return false;
	}

	/**
	 * 判断字符串非空
	 * @param str 参数
	 * @return boolean 结果
	 */
	public static boolean isNotEmpty(String str) {
		// Whitespace passes this check, so " " is treated as present.
		if (str == null || "null".equals(str) || str.length() <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * 格式化金额
	 * @param money 参数
	 * @return String
	 */
	public static String formatMoney(double money) {
		// No grouping separator, e.g. 1234.5 becomes "1234.50".
		DecimalFormat format = new DecimalFormat("0.00");
		return format.format(money);
	}

	/**
	 * 格式化价格
	 * @param price 参数
	 * @return String
	 */
	public static String formatPrice(String price) {
		if (StringUtils.isNotEmpty(price)) {
			DecimalFormat format = new DecimalFormat("0.00");
			// Throws NumberFormatException on non-numeric text. The decimal point becomes a comma,
			// e.g. "3.5" becomes "3,50" in a locale using ".".
			return format.format(Double.parseDouble(price)).replace(".", ",");
		} else {
			return "";
		}
	}

	/**
	 * 格式化距离(转换为km)
	 * @param distance 距离(米)
	 * @return String
	 */
	public static String formatDistance(Double distance) {
		if (distance != null && distance >= 0) {
			// Metres to kilometres, e.g. 1530 becomes "1.53km". Null or negative input gives "".
			distance = distance / 1000;
			DecimalFormat format = new DecimalFormat("0.00");
			return format.format(distance) + "km";
		} else {
			return "";
		}
	}


}
