package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;

/**
 * 插件基类：宿主对每个 URL 先调 match()，再用得到的 target 调 getPlugin() 和 getBundle()
 */
public abstract class Plugin {

	/** 插件自身的版本号 */
	private static final String VERSION = "1.0";

	/**
	 * @return 该 URL 对应的 target，0 表示不处理
	 */
	public abstract int match(String url, Uri uri, Bundle extras);

	public abstract String getName();

	protected abstract String getEntryName(String url, Uri uri, int target);

	protected abstract String getExtra(String url, Uri uri, int target);

	/**
	 * @return 宿主要打开的插件名、入口名和附加信息
	 */
	public String[] getPlugin(String url, Uri uri, int target) {
		return new String[] { getName(), getEntryName(url, uri, target), getExtra(url, uri, target) };
	}

	/**
	 * @return 调用方 extras 的副本，extras 为 null 时返回 null
	 */
	public Bundle getBundle(String url, Uri uri, Bundle extras, int target) {
		return extras == null ? null : new Bundle(extras);
	}

	public String getVersion() {
		return VERSION;
	}

}
