/*
 * Turns epoch-millisecond values into "yyyy-MM-dd HH:mm" text or text in a caller-supplied
 * pattern, and turns durations into short Chinese phrases that show only the largest nonzero unit.
 * It also computes a whole-year age from a birthday string, converts UTF-8 text to and from Base64
 * through Smack's StringUtils, and builds a pull parser placed on the root element. The methods
 * are independent static helpers and share no state. Each formatter makes its own SimpleDateFormat
 * on every call, so no formatter instance is shared between threads.
 */
package com.evtabex.bicycle.utils;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * @描述: 日期工具类
 */
public final class DateTextUtils {

	/**
	 * 格式化时间返回字符串
	 * 
	 * @param touchTime
	 * @return
	 */
	public static String formatDateTime(long touchTime) {
		// Formats in the device's default time zone; Locale.US keeps the digits ASCII whatever the
		// user's locale is.
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.US);
		return simpleDate.format(new Date(touchTime));
	}

	/**
	 * 格式化时间戳(带格式)
	 * 
	 * @param timestamp
	 * @param format
	 * @return
	 */
	public static String formatTimestampWithPattern(String timestamp,
			String format) {
		// Long.parseLong is not guarded here, so a null or non-numeric timestamp throws
		// NumberFormatException to the caller.
		long time = Long.parseLong(timestamp);
		SimpleDateFormat simpleDate = new SimpleDateFormat(format, Locale.US);
		return simpleDate.format(new Date(time));
	}

	/**
	 * 判断是否全为数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isDigitsOnly(String str) {
		// A null string gives false, but an empty string gives true because the loop never runs.
		// Character.isDigit also accepts non-ASCII Unicode digits.
		boolean result = false;
		if (str != null) {
			final int len = str.length();
			for (int i = len - 1; i >= 0; i--) {
				if (!Character.isDigit(str.charAt(i))) {
					return result;
				}
			}
			result = true;
		}
		return result;
	}

	/**
	 * 格式化时间差
	 * 
	 * @param duration
	 *            剩余数据
	 * @return
	 */
	public static String formatTimeRemaining(long duration) {
		// Milliseconds are truncated to whole seconds before the split. For example, 90,061,000 ms
		// is 90,061 s, which gives day 1, hour 1, minute 1 and second 1, and the result is only
		// "1天". Negative input makes every part non-positive, so it falls through to "现在".
		duration = duration / 1000;
		long day = duration / (24 * 3600);
		long hour = duration % (24 * 3600) / 3600;
		long minute = duration % (24 * 3600) % 3600 / 60;
		long second = duration % (24 * 3600) % 3600 % 60;
		StringBuffer buffer = new StringBuffer();
		if (day > 0) {
			buffer.append(day).append("天");
		} else if (hour > 0) {
			buffer.append(hour).append("小时");
		} else if (minute > 0) {
			buffer.append(minute).append("分钟");
		} else if (second > 0) {
			buffer.append(second).append("秒");
		} else {
			buffer.append("现在");
		}
		return buffer.toString();
	}

	/**
	 * 格式化时间戳
	 * 
	 * @param timestamp
	 * @return
	 */
	public static String formatTimestamp(String timestamp) {
		long time = Long.parseLong(timestamp);
		Date date = new Date(time);
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.US);
		return simpleDate.format(date);
	}

	/**
	 * 格式化时间差(多少时间前)
	 * 
	 * @param duration
	 *            剩余数据
	 * @return
	 */
	public static String formatTimeAgo(long duration) {
		// Uses the same split as formatTimeRemaining, so "昨天" and "前天" mean one or two whole
		// 24-hour blocks, not calendar days. For example, 3,700,000 ms is 3,700 s, which gives
		// hour 1 and the result "1小时前".
		duration = duration / 1000;
		long day = duration / (24 * 3600);
		long hour = duration % (24 * 3600) / 3600;
		long minute = duration % (24 * 3600) % 3600 / 60;
		long second = duration % (24 * 3600) % 3600 % 60;
		StringBuffer buffer = new StringBuffer();
		if (day > 0) {
			if (day == 1) {
				buffer.append("昨天");
			} else if (day == 2) {
				buffer.append("前天");
			} else {
				buffer.append(day).append("天前");
			}
		} else if (hour > 0) {
			buffer.append(hour).append("小时前");
		} else if (minute > 0) {
			buffer.append(minute).append("分钟前");
		} else if (second > 0) {
			buffer.append(second).append("秒前");
		} else {
			buffer.append("刚刚");
		}
		return buffer.toString();
	}

	// ===================================================================
	// 自定义方法
	// ===================================================================
	/**
	 * 创建XML解析器
	 * 
	 * @param xml
	 * @return
	 */
	public static XmlPullParser createXmlParser(String xml) {
		// Returns null instead of throwing on any setup or read failure, including a null xml. On
		// success, nextTag has skipped the prolog so the parser sits on the root START_TAG.
		XmlPullParser parser = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			parser = factory.newPullParser();
			parser.setInput(new StringReader(xml));
			// 略过xml头
			parser.nextTag();
		} catch (Exception ex) {
			parser = null;
		}
		return parser;
	}

	/**
	 * 计算年龄
	 * 
	 * @param birthday
	 *            出生日期
	 * @return
	 */
	public static int computeAge(String birthday) {
		// Null, empty and the literal text "null" all give 0 before any parsing is done.
		int age = 0;
		if (birthday == null || birthday.equals("") || birthday.equals("null")) {
			return age;
		}
		GregorianCalendar birthCal = new GregorianCalendar();
		GregorianCalendar nowCal = new GregorianCalendar();
		nowCal.setTimeInMillis(System.currentTimeMillis());
		birthCal.setTimeInMillis(GraphUiHelper.parseDateToMillis(birthday));
		// Takes the year difference and then subtracts one if this year's birthday has not yet
		// come. For example, if the birth month equals the current month and the birth day is 15
		// while today is the 10th, the difference drops by one. A birthday in the future clamps to
		// 0.
		age = nowCal.get(GregorianCalendar.YEAR)
				- birthCal.get(GregorianCalendar.YEAR);
		if (nowCal.get(GregorianCalendar.MONTH) < birthCal.get(GregorianCalendar.MONTH)
				|| (nowCal.get(GregorianCalendar.MONTH) == birthCal.get(GregorianCalendar.MONTH)
				&& nowCal.get(GregorianCalendar.DAY_OF_MONTH) < birthCal.get(GregorianCalendar.DAY_OF_MONTH))) {
			age--;
		}
		if (age < 0) {
			age = 0;
		}
		return age;
	}

	/**
	 * 放utf8字符串转换为Base64编码
	 * 
	 * @param input
	 * @return
	 */
	public static String encodeBase64Utf8(String input) {
		// Null and the literal "null" give null. If encoding throws, the original input is
		// returned unchanged.
		if (input == null || input.equals("null")) {
			return null;
		}
		try {
			byte[] value = input.getBytes("utf-8");
			return StringUtils.encodeBase64(value);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return input;
	}

	/**
	 * 解码转换为utf字符串
	 * 
	 * @param input
	 * @return
	 */
	public static String decodeBase64Utf8(String input) {
		if (input == null || input.equals("null")) {
			return null;
		}
		// Only strings whose length is a multiple of 4 and that use the Base64 alphabet with at
		// most two trailing '=' are decoded. Any other input, or input whose decoding throws, is
		// returned as it was, so plain text passes through.
		try {
			// 先检查字符串是否符合Base64规范
			boolean matchBase64 = ((input.length() % 4 == 0) && input
					.matches("^[A-Za-z0-9+/]+[=]{0,2}$"));
			if (matchBase64) {
				byte[] value = StringUtils.decodeBase64(input);
				return new String(value, "utf-8");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return input;
	}

}
