/*
 * Registers the config plugin name while match, getPlugin, getEntryName and getExtra all return 0
 * or null, so it claims no URL and offers no entry.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;

/**
 * 配置插件
 */
public class ConfigPlugin extends Plugin{
	
	public static final String PLUGIN_CONFIG = "pluginwebdiff_k12config";
	
	@Override
	public int match(String url, Uri uri, Bundle b) {
		
		return 0;
	}
	
	/**
	 * Returns null for every input instead of deferring to the base class.
	 */
	@Override
	public String[] getPlugin(String url, Uri uri, int target) {
		
		return null;
	}
		
	@Override
	public String getName() {
		return PLUGIN_CONFIG;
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
