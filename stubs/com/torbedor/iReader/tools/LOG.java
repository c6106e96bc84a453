package com.torbedor.iReader.tools;

/**
 * Stand-in for the host reading app's LOG, which can't be had here: android.util.Log needs a
 * device, so the throwable's stack trace goes to standard error.
 */
public class LOG {

	public static void e(Throwable throwable) {
		throwable.printStackTrace();
	}

}
