/*
 * Stateless helpers: dp-to-pixel conversion, splitting a salary label into lower and upper bounds,
 * zero padding, weekday names for two numbering schemes, a mobile number check and a small JSON
 * indenter for logs. The two salary parsers read the same label and each returns an empty string
 * when its bound is open.
 */
package com.fennotec.utils;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用函数
 */
public class Func {
	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	public static int Dp2Px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
		// 0.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 工资标签的下限，如 "2000-3000元" 得 "2000"，"8000元以上" 得 "8000"，"2000元以下"、"面议" 得 "" */
	public static String getLowSalay(String label) {
		// The leading number counts only when it is followed, after an optional 元, by a dash or
		// 以上. "2000元以下" has 以下 there, so it fails and yields "".
		Matcher m = Pattern.compile("^(\\d+)元?(-|以上)").matcher(label);
		return m.find() ? m.group(1) : "";
	}

	/** 工资标签的上限，如 "2000-3000元" 得 "3000"，"2000元以下" 得 "2000"，"8000元以上"、"面议" 得 "" */
	public static String getHighSalary(String label) {
		Matcher m = Pattern.compile("(^|-)(\\d+)元?(以下)?$").matcher(label);
		// The number must end the label. It is returned only after a dash (group 1) or before 以下
		// (group 3), so a bare "2000元", which matches at the start with no 以下, gives "".
		return m.find() && (m.group(1).length() > 0 || m.group(3) != null) ? m.group(2) : "";
	}

	public static String formatToTwo(int value) {
		// Pads values below ten: 7 gives "07", and 12 stays "12".
		return value < 10 ? "0" + value : value + "";
	}

	/** 服务器的星期：1 周一 … 7 周日 */
	public static String formatWeek(int serverWeek) {
		// Server 7 gives index 0, Sunday; 1 to 6 give Monday to Saturday.
		return WEEK[serverWeek % 7];
	}

	/** Calendar.DAY_OF_WEEK：1 周日 … 7 周六 */
	public static String formatWeekAbNormal(int calendarDayOfWeek) {
		// Calendar 1 (Sunday) gives index 0 and 7 (Saturday) gives 6; the modulo never changes
		// values in that range.
		return WEEK[(calendarDayOfWeek - 1) % 7];
	}

	public static boolean isMobileNO(String mobiles) {
		// Exactly 11 digits starting with 1; null gives false instead of throwing.
		return mobiles != null && mobiles.matches("^1\\d{10}$");
	}

	/** 缩进格式化 json，调试输出用 */
	public static String formatJson(String json, String indent) {
		if (json == null)
			return "";
		StringBuilder sb = new StringBuilder();
		int level = 0;
		boolean inString = false;
		for (int i = 0; i < json.length(); i++) {
			char c = json.charAt(i);
			// A quote after a backslash is escaped and does not switch string mode, so brackets
			// and commas inside strings are copied unchanged.
			if (c == '"' && (i == 0 || json.charAt(i - 1) != '\\'))
				inString = !inString;
			// A closing bracket first moves back one level on a new line. With indent "\n",
			// {"a":1} becomes "{", a line "  \"a\":1", then "}" at level zero.
			if (!inString && (c == '}' || c == ']')) {
				level--;
				sb.append(indent).append(repeat("  ", level));
			}
			sb.append(c);
			if (!inString && (c == '{' || c == '[' || c == ',')) {
				// A comma keeps the current level but still starts a new line.
				if (c != ',')
					level++;
				sb.append(indent).append(repeat("  ", level));
			}
		}
		return sb.toString();
	}

	private static String repeat(String s, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++)
			sb.append(s);
		return sb.toString();
	}
}
