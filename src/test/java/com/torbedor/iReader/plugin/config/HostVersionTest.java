/*
 * Tests the host version code by setting the system property k12.versionCode, which
 * K12Rely.getVersionCode reads and which defaults to 0 when unset. Each test overwrites the
 * property, so the value found before the test is saved and put back afterwards.
 */
package com.torbedor.iReader.plugin.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.torbedor.iReader.plugin.config.plugin.CommonPlugin;
import com.torbedor.iReader.plugin.config.plugin.MinePlugin;
import com.torbedor.iReader.plugin.config.util.Util;

import org.junit.After;
import org.junit.Test;

/** The host's version code, set through the stand-in's system property. */
public class HostVersionTest {

	/**
	 * JUnit builds a new instance for each test method, so this holds the property as it was just
	 * before that test ran.
	 */
	private final String saved = System.getProperty("k12.versionCode");

	@After
	public void restore() {
		// Clearing rather than setting matters: a property left at a test's value would change the
		// version seen by any later test in the same JVM.
		if (saved == null) {
			System.clearProperty("k12.versionCode");
		} else {
			System.setProperty("k12.versionCode", saved);
		}
	}

	@Test
	public void forceUpdateBelowThreshold() {
		// The two calls pin the boundary: 14070352 still needs a forced update, while one higher
		// does not.
		System.setProperty("k12.versionCode", "14070352");
		assertTrue(Util.needForceUpdate());
		System.setProperty("k12.versionCode", "14070353");
		assertFalse(Util.needForceUpdate());
	}

	@Test
	public void versionReportedFromHostVersionOn() {
		// Both plugins are expected to report "0" up to 14071052 and a real version from 14071053
		// on, so this pair checks that exact cut-over.
		System.setProperty("k12.versionCode", "14071052");
		assertEquals("0", new CommonPlugin().getVersion());
		assertEquals("0", new MinePlugin().getVersion());
		System.setProperty("k12.versionCode", "14071053");
		assertNotEquals("0", new CommonPlugin().getVersion());
		assertNotEquals("0", new MinePlugin().getVersion());
	}
}
