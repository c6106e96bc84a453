/*
 * Routes web addresses under the zybk circle and classroom paths to five named fragments. match
 * turns a URL into a target code by substring tests, getEntryName maps that code to a fragment
 * name, and getBundle copies query parameters from the Uri into that fragment's arguments. The
 * three methods share only the target constants. A new route therefore needs a constant, a match
 * branch, a name case and, if it takes arguments, a bundle case.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.plugin.config.util.Util;

public class BookStorePlugin2 extends Plugin {
	private static final String PLUGIN_BOOKSTORE2 = "pluginwebdiff_k12bookstore2";
	private static final int TARGET_GROUP_LIB = 11;
	
	private static final int TARGET_PUBLISH_READ_PLAN = 5;
	private static final int TARGET_STU_READ_PLAN = 3;
	private static final int TARGET_TEACHER_READ_PLAN = 4;

	private static final int TARGET_GROUP_PUBLISH_MISSION = 13;//添加任务

	/**
	 * Tests run in order and the first hit wins. An empty or null url, or one matching none of the
	 * paths, yields 0.
	 */
	@Override
	public int match(String url, Uri u, Bundle b) {
		if (!TextUtils.isEmpty(url)) {
			if (url.contains("/zybk/circle/library")) {
				return TARGET_GROUP_LIB;
			} else if (url.contains("/zybk/classRoom/taskDetailTeacher")) {
				return TARGET_TEACHER_READ_PLAN;
			}  else if (url.contains("/zybk/classRoom/taskDetail")) {
				return TARGET_STU_READ_PLAN;
			} else if (url.contains("/zybk/classRoom/publish/plan")) {
				return TARGET_PUBLISH_READ_PLAN;
			} else if (url.contains("zybk/circle/publishMission")) {
				return TARGET_GROUP_PUBLISH_MISSION;
			}
		}
		return 0;
	}
	
	@Override
	public String getName(){
		return PLUGIN_BOOKSTORE2;
	}

	@Override
	protected String getExtra(String url, Uri uri, int target) {
		return null;
	}

	/**
	 * Unknown targets, including 0, fall through the switch and return null.
	 */
	@Override
	protected String getEntryName(String url, Uri uri, int target) {
		String name = null;
		switch(target) {
		case TARGET_GROUP_LIB:
			name = "GroupBookCornerFragment";
			break;
		case TARGET_TEACHER_READ_PLAN:
			name = "TeacherReadPlanFragment";
			break;
		case TARGET_STU_READ_PLAN:
			name = "StuReadPlanFragment";
			break;

		case TARGET_PUBLISH_READ_PLAN:
			name = "PublishPlanFragment";
			break;
		case TARGET_GROUP_PUBLISH_MISSION:
			name = "PublishMissionFragment";
			break;
		}
		return name;
	}

	@Override
	public Bundle getBundle(String url, Uri uri, Bundle bundle, int target) {
		// Starts from whatever the base class builds and falls back to an empty Bundle, so the
		// keys below are always added to a non-null result.
		Bundle b = super.getBundle(url, uri, bundle, target);
		if (b == null) {
			b = new Bundle();
		}
		switch (target) {
		case TARGET_GROUP_LIB:
			if (uri != null) {
				// circleName is only put when non-empty, so an absent or blank value leaves any
				// circleName already in the bundle untouched. The read plan cases below differ:
				// they write the value even when it is null.
				b.putString("circleId", uri.getQueryParameter("circleId"));
				String circleName = uri.getQueryParameter("circleName");
				if (!TextUtils.isEmpty(circleName)) {
					b.putString("circleName", circleName);
				}
			}
			break;
		case TARGET_TEACHER_READ_PLAN:
			if (uri != null) {
				b.putString("circleId", uri.getQueryParameter("circleId"));
				b.putString("circleName", uri.getQueryParameter("circleName"));
				b.putString("taskId", uri.getQueryParameter("taskId"));
			}
			break;
		case TARGET_STU_READ_PLAN:
			if (uri != null) {
				b.putString("circleId", uri.getQueryParameter("circleId"));
				b.putString("circleName", uri.getQueryParameter("circleName"));
				b.putString("taskId", uri.getQueryParameter("taskId"));
			}
			break;
		case TARGET_PUBLISH_READ_PLAN:
			if (uri != null) {
				String circleId = uri.getQueryParameter("circleId");
				String circleName = uri.getQueryParameter("circleName");
				String owner = uri.getQueryParameter("owner");
				// Android's getBooleanQueryParameter gives the default true when the parameter is
				// absent and false only for "false" or "0". The flag stays on unless the URL turns
				// it off.
				boolean isPublishOfflineReadPlanOPEN = uri.getBooleanQueryParameter("isPublishOfflineReadPlanOPEN", true);

				b.putString("circleId", circleId);
				b.putString("circleName", circleName);
				b.putString("owner", owner);
				b.putBoolean("isPublishOfflineReadPlanOPEN", isPublishOfflineReadPlanOPEN);
			}
			break;
		case TARGET_GROUP_PUBLISH_MISSION:
			if (uri != null) {
				b.putString("circleId", uri.getQueryParameter("circleId"));
				// publishType is read through Util.getIntValueFromUri with 3 passed as its last
				// argument.
				b.putInt("publishType", Util.getIntValueFromUri(uri, "publishType", 3));

				String circleName = uri.getQueryParameter("circleName");
				if (!TextUtils.isEmpty(circleName)) {
					b.putString("circleName", circleName);
				}
			}
			break;
		}
		return b;
	}

}
