package com.torbedor.iReader.plugin;

/**
 * Stand-in for the host reading app's K12Rely, which can't be had here. The host's version code
 * is the one set in the system property k12.versionCode (0 when unset).
 */
public class K12Rely {

	public static int getVersionCode() {
		return Integer.getInteger("k12.versionCode", 0);
	}

}
