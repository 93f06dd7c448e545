/*
 * Sends plain text through ACTION_SEND intents, either via the system chooser or straight to one
 * chosen activity. It also orders candidate activities by preferred labels. The ResolveInfo
 * entries that filterByLabels returns can be passed to shareToApp, which reads their package and
 * activity names.
 */
package com.ucweb.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 帮助类，用于分享文字。
 */
public final class ShareUtils {
	/**
	 * 显示系统分享界面（会弹出选择菜单），用于分享文字。
	 * @param dialogTitle 弹出的对话框的标题，也就是分享的标题
	 * @param subject 文字的标题，比如邮件
	 * @param text 要分享的文字内容，或者附载的数据
	 * @param context 当前的上下文，做为解析该intent的依据
	 */
	public static void shareText(String dialogTitle, String subject, String text, Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.setType("text/plain");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, dialogTitle));
	}
	
	/**
	 * 直接分享给指定的应用来接收文字。
	 * @param subject 文字的标题，如邮件主题等
	 * @param text 要分享的文字内容，或者附载的数据
	 * @param context 当前的上下文，做为解析该intent的依据
	 * @param info 由PackageManager.queryIntentActivities获取到的应用信息
	 * @see android.content.pm.PackageManager#queryIntentActivities(Intent, int)
	 */
	public static void shareToApp(String subject, String text, Context context, ResolveInfo info) {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			// Targets the exact activity named by the ResolveInfo. A null info, a missing activity
			// or a refused launch all end in the empty catch.
			ComponentName name = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
			intent.setComponent(name);
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_TEXT, text);
			intent.setType("text/plain");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			//启动失败时忽略
		}
	}
	
	/**
	 * 根据给定的标签文字过滤应用列表（会直接改变原列表）。在过滤的时候会尊重给定的优先级，
	 * 即排列靠前的优先级越高。
	 * @param list 待从中寻找的应用列表(该list参数会被直接修改)
	 * @param context 当前的上下文
	 * @param labelNames 目标标签名字排列，越靠前表示越优先，每一项都精确匹配
	 * @return 优先级匹配后的应用列表，列表项将按照给定的优先级排序
	 * @see android.content.pm.PackageManager#queryIntentActivities(Intent, int)
	 */
	public static List<ResolveInfo> filterByLabels(
			List<ResolveInfo> list, Context context, String[] labelNames) {
		List<ResolveInfo> result = new ArrayList<ResolveInfo>();
		// Labels are handled in priority order, and each claims at most one entry: the first list
		// entry whose label equals it exactly moves from list to result. For example, labels
		// [Mail, Chat] on list [Chat, Mail, Notes] give result [Mail, Chat] and leave list as
		// [Notes]. Unmatched labels add nothing.
		for (int i = 0; i < labelNames.length; i++) {
			Iterator<ResolveInfo> iterator = list.iterator();
			while (iterator.hasNext()) {
				ResolveInfo resolveInfo = iterator.next();
				String label = resolveInfo.loadLabel(context.getPackageManager()).toString();
				if (labelNames[i].equals(label)) {
					result.add(resolveInfo);
					// The break right after removing means the iterator is never advanced after
					// the list has changed.
					list.remove(resolveInfo);//把符合要求的找到后，及时移除以免下次循环继续遍历
					break;
				}
			}
			// Stops early once every entry has been claimed.
			if (0 == list.size()) {
				break;
			}
		}
		return result;
	}
}
