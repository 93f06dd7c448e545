/*
 * Captures install-referrer campaign values once and later hands them to SystemInfo, keeping them
 * in the private "referrer" preferences file between the two calls. captureReferrer URL-decodes
 * the referrer and pulls out utm_source and utm_content through extractParam and findParamEnd. It
 * saves them under ch and subpub and sets a boolean flag that makes every later capture return
 * false. reportReferrer copies any saved non-empty value into SystemInfo and then overwrites it
 * with "", so each captured value is reported once. It has nothing to report until a capture has
 * succeeded.
 */
package com.ucweb.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ucweb.sysinfo2.SystemInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 跟踪referrer信息。
 */
public final class ReferrerTracker {
	private static final String REFERRER_PREF = "referrer";
	private static final String CH = "ch";
	private static final String SUBPUB = "subpub";//子渠道！！

	/**
	 * 尝试捕捉referrer信息
	 * @param context 上下文
	 * @param referrer 来自Android的referrer信息
	 * @return ture表示成功捕捉到referrer信息；
	 * 		   false表示没有捕捉到referrer(可能之前已经捕捉过了在pref中)
	 */
	public static boolean captureReferrer(final Context context, final String referrer) {
		boolean ret = false;
		//判断之前是否已经捕捉过！！
		SharedPreferences preferences = context.getSharedPreferences(
				REFERRER_PREF, Context.MODE_PRIVATE);
		// Once the flag written below is true, the method returns false without reading the
		// referrer.
		if (!preferences.getBoolean("", false)) {
			//解码用于判断协议格式是否正确
			String referrer_;
			if (referrer == null) {
				return ret;//false
			}
			try {
				// Malformed percent escapes throw IllegalArgumentException and are treated like a
				// missing referrer; the flag stays unset, so a later call can still capture.
				referrer_ = URLDecoder.decode(referrer, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return ret;//false
			} catch (IllegalArgumentException e) {
				return ret;//false
			}
			String utm_source = extractParam("utm_source", referrer_);//渠道号_源
			String utm_content = extractParam("utm_content", referrer_);//子渠道号_内容
			//只有当utm_source不为空（不为null也不为“”）才有效，否则无效
			if (!TextUtils.isEmpty(utm_source)) {
				// The channel is written before the flag, each with its own commit. A referrer
				// carrying only utm_content never sets the flag.
				ret = true;
				putPref(context, CH, utm_source);//保存utm_source
				//保存之前已抓取过referrer信息
				SharedPreferences.Editor editor = context.getSharedPreferences(REFERRER_PREF, Context.MODE_PRIVATE).edit();
				editor.putBoolean("", true);
				editor.commit();
				//如果utm_content为空，则不保存！！
				if (!TextUtils.isEmpty(utm_content)) {
					putPref(context, SUBPUB, utm_content);
				}
			}
		}
		return ret;
	}

	/**
	 * 将之前保存的referrer信息上报到系统信息中
	 * @param context 上下文
	 */
	public static void reportReferrer(final Context context) {
		//utm_source
		String utm_source = getPref(context, CH);
		if (!TextUtils.isEmpty(utm_source)) {
			SystemInfo.getInstance().setString(CH, utm_source);//将渠道号保存到系统信息中！
			//清除该utm_source
			putPref(context, CH, "");
		}
		//utm_content
		String utm_content = getPref(context, SUBPUB);
		if (!TextUtils.isEmpty(utm_content)) {
			SystemInfo.getInstance().setString(SUBPUB, utm_content);//将子渠道号保存到系统信息中
			//清除该utm_content
			putPref(context, SUBPUB, "");
		}
	}
	/**
	 * 获取referrer中指定字段的参数内容
	 * 示例： param=aaa
	 * 参数值到双引号之外的第一个&为止
	 * @param param 要获取的参数名称，比如上面示例中就是"param"
	 * @param referrer referrer字符串
	 * @return 找到的参数值，即"aaa";找不到或出错时为null
	 */
	private static String extractParam(final String param, final String referrer) {
		String extract = null;
		if (!TextUtils.isEmpty(param) && !TextUtils.isEmpty(referrer)) {
			String extractParam = param + "=";//如：param=
			// Uses the first occurrence of "name=" in the string. For
			// "utm_source=abc&utm_content=d" the value is "abc"; with no following & the rest of
			// the string is taken.
			int start = referrer.indexOf(extractParam);//查找这个连续的字串首次出现位置
			if (start >= 0) {
				extract = referrer.substring(start + extractParam.length());
				int end = findParamEnd(extract);
				if (end >= 0) {
					extract = extract.substring(0, end);
				}
			}
		}
		return extract;
	}
	/**
	 * 获取之后最近的参数末尾索引，即双引号之外的第一个&的位置
	 * @param referrer 以指定参数开始之后的的referrer字串
	 * @return 参数末尾索引；
	 * 		   -1表示没有找到参数末尾符。（可能referrer之后没有其他标记了）
	 */
	private static int findParamEnd(final String referrer) {
		if (!TextUtils.isEmpty(referrer)) {
			char ch;
			int count = 0;
			int end = -1;
			// The parity of count tracks whether the scan is inside double quotes, so an & between
			// quotes is skipped. For '"x&y"&z' the end is index 5, and the value keeps its quotes.
			for (int i = 0; i < referrer.length(); i++) {
				ch = referrer.charAt(i);
				if (ch == '&' && count % 2 == 0) {
					end = i;
					break;
				} else if ('"' == ch) {
					count++;
				}
			}
			return end;
		}
		return -1;
	}
	/**
	 * 将指定的字符串保存到preference
	 * @param context 上下文
	 * @param key 字段
	 * @param value 值
	 */
	private static void putPref(final Context context, final String key, final String value) {
		final SharedPreferences preferences =
		    context.getSharedPreferences(REFERRER_PREF, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	/**
	 * 获取指定字段保存的值
	 * 有可能返回""，即代表该字段存储了空字符串
	 * @param context 上下文
	 * @param key 字段
	 * @return 成功，则返回对应的值，否则返回空字符串
	 */
	private static String getPref(final Context context, final String key) {
		SharedPreferences preferences =
		    context.getSharedPreferences(REFERRER_PREF, Context.MODE_PRIVATE);
		// A key never written reads as "", the same as a key cleared by reportReferrer.
		return preferences.getString(key, "");
	}

}
