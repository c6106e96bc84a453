/*
 * Routes the zybk reading-evaluation URLs. Teacher and student report lists both open
 * ReadEvaluationFragment and are told apart only by an evaluation_roleType of 1 or 2 that
 * getBundle adds. The start-test path opens a welcome fragment, with isHide and gradeId taken from
 * the query.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public class EvaluatePlugin extends Plugin{

	public static final String PLUGIN_EVALUATE = "pluginwebdiff_k12evaluate";
	private static final int TARGET_TEACHER_EVALUATE_REPORT_LIST = 1;
	private static final int TARGET_STU_EVALUATE_REPORT_LIST = 2;
	private static final int TARGET_STU_WANT_EVALUATE = 3;
	@Override
	public int match(String url, Uri uri, Bundle bundle) {
		// The first matching path wins. Null, empty or unmatched URLs return 0, for which
		// getEntryName yields null.
		if (!TextUtils.isEmpty(url)) {
			if (url.contains("/zybk/report/abilityList/teacher")) {
				return TARGET_TEACHER_EVALUATE_REPORT_LIST;
			} else if (url.contains("/zybk/report/abilityList/student")) {
				return TARGET_STU_EVALUATE_REPORT_LIST;
			} else if (url.contains("/zybk/report/startTest")) {
				return TARGET_STU_WANT_EVALUATE;
			}
		}
		return 0;
	}
	
	@Override
	public String getName(){
		return PLUGIN_EVALUATE;
	}
	

	@Override
	protected String getExtra(String url, Uri uri, int target) {
		// Returns an empty JSON object for every target, where the other plugins here return null.
		return "{}";
	}

	@Override
	protected String getEntryName(String url, Uri uri, int target) {
		String name = null;
		switch(target) {
		case TARGET_TEACHER_EVALUATE_REPORT_LIST:
		case TARGET_STU_EVALUATE_REPORT_LIST:
			name = "ReadEvaluationFragment";
			break;
		case TARGET_STU_WANT_EVALUATE:
			name = "EvaluteWelcomeFragment";
			break;
		}
		return name;
	}
	
	@Override
	public Bundle getBundle(String url, Uri uri, Bundle bundle, int target) {
		Bundle b =  super.getBundle(url, uri, bundle, target);
		if( b == null ){
			b = new Bundle();
		}
		switch(target) {
			case TARGET_TEACHER_EVALUATE_REPORT_LIST:
				b.putInt("evaluation_roleType", 1);// 老师角色
				break;
			case TARGET_STU_EVALUATE_REPORT_LIST:
				b.putInt("evaluation_roleType", 2);// 学生角色
				break;
			case TARGET_STU_WANT_EVALUATE:
				if (uri != null) {
					String isHideStr	= uri.getQueryParameter("isHide");
					// Only the exact, case-sensitive string "true" sets it; "TRUE", "1" or a
					// missing value give false.
					b.putBoolean("isHide", "true".equals(isHideStr));
					String gradeId = uri.getQueryParameter("gradeId");
					if (!TextUtils.isEmpty(gradeId)) {
						try {
							// A numeric gradeId such as "5" is stored as the int 5. A non-numeric
							// one such as "5a" throws and is skipped, leaving gradeId unset.
							int gradeInt = Integer.parseInt(gradeId);
							b.putInt("gradeId", gradeInt);
						} catch (Throwable e) {
						}
					}
				}
				break;
		}
		return b;
	}
}
