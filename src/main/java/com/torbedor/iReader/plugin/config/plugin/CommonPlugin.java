/*
 * Registers the common plugin name without routing any URL. Its main behaviour is reporting a
 * version gated on the host app's version code.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;

import com.torbedor.iReader.plugin.K12Rely;

/**
 * 公共插件
 */
public class CommonPlugin extends Plugin{
	public static final String PLUGIN_COMMON = "pluginwebdiff_k12common";

	/**
	 * Always 0, so no URL is ever routed to this plugin.
	 */
	@Override
	public int match(String url, Uri uri, Bundle b) {
		
		return 0;
	}
	
	@Override
	public String getVersion(){
		// 宿主版本过低时版本号为0
		String version = String.valueOf(0);
		// At or above 14071053 the base class version is reported unchanged; below it the result
		// is the string "0".
		if (K12Rely.getVersionCode() >= 14071053) {
			version = super.getVersion();
		}
		
		return version;
	}
	
	@Override
	public String getName() {
		return PLUGIN_COMMON;
	}

	@Override
	protected String getEntryName(String url, Uri uri, int target) {
		return null;
	}

	@Override
	protected String getExtra(String url, Uri uri, int target) {
		return null;
	}

}
