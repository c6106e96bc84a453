/*
 * Simulates the host's routing from the command line. It always prints whether Util reports a
 * forced update, then each plugin's name and version. When a URL is given, it builds extras from
 * the remaining key=value arguments and asks the plugins in PLUGINS order. The first plugin
 * returning a nonzero target is used: its getPlugin array, its getBundle result and then the
 * caller's extras are printed. The extras are printed last, so keys a plugin wrote into them
 * during match or getBundle are shown.
 */
package com.torbedor.iReader.plugin.config;

import android.net.Uri;
import android.os.Bundle;

import com.torbedor.iReader.plugin.config.plugin.BookStorePlugin2;
import com.torbedor.iReader.plugin.config.plugin.BookStorePlugin3;
import com.torbedor.iReader.plugin.config.plugin.CommonPlugin;
import com.torbedor.iReader.plugin.config.plugin.ConfigPlugin;
import com.torbedor.iReader.plugin.config.plugin.EvaluatePlugin;
import com.torbedor.iReader.plugin.config.plugin.GroupPlugin;
import com.torbedor.iReader.plugin.config.plugin.K12spare2Plugin;
import com.torbedor.iReader.plugin.config.plugin.Main;
import com.torbedor.iReader.plugin.config.plugin.MinePlugin;
import com.torbedor.iReader.plugin.config.plugin.Plugin;
import com.torbedor.iReader.plugin.config.plugin.VideoLessonPlugin;
import com.torbedor.iReader.plugin.config.util.Util;

import java.util.Arrays;

/**
 * Does the host's part: asks the plugins which one claims a URL, then prints what that one opens
 * and the Bundle it builds. Arguments: URL [key=value ...], the pairs going into the extras.
 */
public class Example {

	/** The ten plugins, in the order the host asks them. */
	static final Plugin[] PLUGINS = { new Main(), new GroupPlugin(), new BookStorePlugin2(),
			new BookStorePlugin3(), new EvaluatePlugin(), new MinePlugin(), new VideoLessonPlugin(),
			new CommonPlugin(), new ConfigPlugin(), new K12spare2Plugin() };

	public static void main(String[] args) {
		System.out.println("needForceUpdate: " + Util.needForceUpdate());
		for (Plugin plugin : PLUGINS) {
			System.out.println(plugin.getName() + " version " + plugin.getVersion());
		}
		// With no arguments only the version listing is printed.
		if (args.length == 0) {
			return;
		}

		String url = args[0];
		Uri uri = Uri.parse(url);
		Bundle extras = new Bundle();
		for (int i = 1; i < args.length; i++) {
			// The limit of 2 keeps later '=' signs in the value, so "a=b=c" stores "b=c" under
			// "a", while a bare "flag" stores an empty string.
			String[] pair = args[i].split("=", 2);
			extras.putString(pair[0], pair.length > 1 ? pair[1] : "");
		}
		// Order decides ties: a URL that several plugins could match goes to the earliest plugin
		// in PLUGINS.
		for (Plugin plugin : PLUGINS) {
			int target = plugin.match(url, uri, extras);
			if (target != 0) {
				System.out.println("claimed by " + plugin.getName() + ", target " + target);
				System.out.println("plugin: " + Arrays.toString(plugin.getPlugin(url, uri, target)));
				System.out.println("bundle: " + plugin.getBundle(url, uri, extras, target));
				System.out.println("extras: " + extras);
				return;
			}
		}
		// Reached only when every plugin returned 0.
		System.out.println("no plugin claims " + url);
	}

}
