package com.torbedor.iReader.plugin.config.util;

import android.net.Uri;

import com.torbedor.iReader.plugin.K12Rely;

public class Util {

	/**
	 * 从 URI 中获取参数值
	 * @return 如果获取不到或者转换该值时出现错误，都用默认值代替
	 */
	public static final int getIntValueFromUri(Uri uri, String key, int defaultValue) {
		int result = defaultValue;
		try {
			// A missing parameter, a null uri or non-numeric text like "abc" throws, so the empty
			// catch leaves defaultValue in place.
			result = Integer.valueOf(uri.getQueryParameter(key));
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 是否需要强制升级的标志位，如果是低版本需要强制升级，高版本不需要
	 */
	public static boolean needForceUpdate() {
		// Strict comparison, so a host exactly at this code is not forced to update.
		return K12Rely.getVersionCode() < 14070353;
	}

}
