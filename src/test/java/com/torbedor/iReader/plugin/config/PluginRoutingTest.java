/*
 * Checks URL routing across Example.PLUGINS, running under Robolectric so that android.net.Uri and
 * Bundle work on the JVM. The helper open() repeats Example.main's loop: the first plugin whose
 * match returns a nonzero target gets getPlugin and getBundle. It records the results in the
 * fields entry and bundle, which each test then inspects for the chosen plugin, its entry name and
 * the bundle keys. Most tests pass a path, which open prefixes with HOST and pairs with fresh
 * empty extras. Tests that check the caller's extras or use other schemes pass a full URL.
 */
package com.torbedor.iReader.plugin.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;

import com.torbedor.iReader.plugin.config.plugin.BookStorePlugin3;
import com.torbedor.iReader.plugin.config.plugin.Plugin;
import com.torbedor.iReader.plugin.config.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Each URL goes through the plugins as the host asks them (Example.PLUGINS): the first whose
 * match() gives a target is opened with getPlugin() and getBundle().
 */
@RunWith(RobolectricTestRunner.class)
public class PluginRoutingTest {

	/**
	 * Only prefixed onto paths; the routing decisions tested here depend on the path and query.
	 */
	private static final String HOST = "https://m.example.com";

	/** The plugin's name and entry name, then the Bundle: null where no plugin claims the URL. */
	private String[] entry;
	/**
	 * Holds the last getBundle result, or null when no plugin claimed the URL.
	 */
	private Bundle bundle;

	/**
	 * Overwrites both fields on every call, so a test reads only the outcome of its latest open.
	 */
	private Bundle open(String url, Bundle extras) {
		Uri uri = Uri.parse(url);
		for (Plugin plugin : Example.PLUGINS) {
			int target = plugin.match(url, uri, extras);
			if (target != 0) {
				// Truncating to two elements drops getExtra's third value, so assertEntry compares
				// just the plugin name and entry name.
				entry = Arrays.copyOf(plugin.getPlugin(url, uri, target), 2);
				return bundle = plugin.getBundle(url, uri, extras, target);
			}
		}
		// Cleared so an unclaimed URL cannot leave a previous test step's entry behind.
		entry = null;
		return bundle = null;
	}

	private Bundle open(String url) {
		// A new Bundle each time keeps keys written by one route from leaking into the next.
		return open(HOST + url, new Bundle());
	}

	private void assertEntry(String plugin, String entryName) {
		assertArrayEquals(new String[] { plugin, entryName }, entry);
	}

	@Test
	public void mainOpensHostScreens() {
		// The query parameter ca picks the main screen, and id is passed on as bookListId.
		open("/zybk/x?ca=Booklist.Detail&id=9");
		assertEntry("main", "com.torbedor.iReader.online.ui.booklist.detail.BookListDetailFragment");
		assertEquals("9", bundle.getString("bookListId"));
		open("/zybk/x?ca=User_Booklist.list");
		assertEntry("main", "com.torbedor.iReader.online.ui.booklist.ActivityMyBookList");
		open("/zybk/x?ca=User_Space.ReserveRemind");
		assertEntry("main", "com.torbedor.iReader.cloud3.ui.CloudFragment");
		assertEquals(2, bundle.getInt("viewpager_position_tag"));
		open("/zybk/audio/detail?type=2");
		assertEntry("main", "com.torbedor.iReader.ui.activity.ClubPlayerActivity");
		// For audio detail only type=2 is expected to open the player; type=1 is expected to give
		// a null Bundle.
		assertNull(open("/zybk/audio/detail?type=1"));
	}

	@Test
	public void mainCartoonKeepsOnlyPresentNonNegativeNumbers() {
		Bundle extras = new Bundle();
		// Bundle has no equals of its own, so this checks that the cartoon route returns the
		// caller's extras object itself rather than a copy.
		assertEquals(extras, open(HOST + "/zybk/read/cartoon?bookId=12&chapterId=3&page=2", extras));
		assertEntry("main", "com.torbedor.iReader.cartoon.ui.ActivityCartoon");
		assertEquals("12", bundle.getString("cartoonId"));
		assertEquals(3, bundle.getInt("paintId"));
		assertEquals(2, bundle.getInt("pageId"));
		// chapterId=-1 is dropped for being negative, and bookId and page are absent, so the
		// extras stay empty.
		open("/zybk/read/cartoon?chapterId=-1");
		assertTrue(bundle.isEmpty());
	}

	@Test
	public void groupCopiesTheQueryIntoTheBundle() {
		Bundle extras = new Bundle();
		extras.putString("from", "host");
		// The caller's "from" key must survive next to the copied query parameters.
		open(HOST + "/zybk/circle/detail?circleId=7&circleName=Reading", extras);
		assertEntry("pluginwebdiff_k12group", "GroupDetailFragment");
		assertEquals("7", bundle.getString("circleId"));
		assertEquals("Reading", bundle.getString("circleName"));
		assertEquals("host", bundle.getString("from"));
		// The same circle path under the /zygroup prefix is expected to open the web view entry
		// instead of the detail fragment.
		open("/zygroup/zybk/circle/detail?circleId=7");
		assertEntry("pluginwebdiff_k12group", "GroupWebViewFragment");
	}

	@Test
	public void groupPublishFeedIsFilledOnlyForSourceOne() {
		// Only source=1 fills the Bundle; source=2 and a non-numeric source both leave it empty.
		open("/zybk/group/publish/feed?source=1&circleId=7&isGroup=1");
		assertEntry("pluginwebdiff_k12group", "GroupPublishFragment");
		assertEquals("7", bundle.getString("circleId"));
		assertTrue(bundle.getBoolean("isGroup"));
		assertEquals(1, bundle.getInt("publishType"));
		assertTrue(open("/zybk/group/publish/feed?source=2&circleId=7").isEmpty());
		assertTrue(open("/zybk/group/publish/feed?source=one&circleId=7").isEmpty());
	}

	@Test
	public void bookStore2OpensLibraryAndReadPlans() {
		open("/zybk/circle/library?circleId=7");
		assertEntry("pluginwebdiff_k12bookstore2", "GroupBookCornerFragment");
		assertEquals("7", bundle.getString("circleId"));
		open("/zybk/classRoom/taskDetailTeacher?taskId=4");
		assertEntry("pluginwebdiff_k12bookstore2", "TeacherReadPlanFragment");
		assertEquals("4", bundle.getString("taskId"));
		open("/zybk/classRoom/taskDetail?taskId=4");
		assertEntry("pluginwebdiff_k12bookstore2", "StuReadPlanFragment");
		// With isPublishOfflineReadPlanOPEN absent the flag is expected to be true; an explicit 0
		// makes it false.
		open("/zybk/classRoom/publish/plan?owner=me");
		assertEntry("pluginwebdiff_k12bookstore2", "PublishPlanFragment");
		assertTrue(bundle.getBoolean("isPublishOfflineReadPlanOPEN"));
		assertFalse(open("/zybk/classRoom/publish/plan?isPublishOfflineReadPlanOPEN=0")
				.getBoolean("isPublishOfflineReadPlanOPEN"));
		open("/zybk/circle/publishMission?circleId=7");
		assertEntry("pluginwebdiff_k12bookstore2", "PublishMissionFragment");
		// publishMission uses publishType 3, while the group feed route sets 1.
		assertEquals(3, bundle.getInt("publishType"));
	}

	@Test
	public void bookStore3OpensFeedbackAndHelp() {
		open("plugin://pluginwebdiff_k12bookstore3/FeedBackGroupFragment", new Bundle());
		assertEntry("pluginwebdiff_k12bookstore3", "FeedBackGroupFragment");
		// With both Act=index and act=search present, the expected entry is HelperFragment,
		// whereas act=feedback gives MultiShapeHolderFragment.
		open("/zyuc/help?Act=index&act=search");
		assertEntry("pluginwebdiff_k12bookstore3", "HelperFragment");
		open("/zyuc/help?act=feedback");
		assertEntry("pluginwebdiff_k12bookstore3", "MultiShapeHolderFragment");
		open("/zybook/helpcenter/my.html?act=myFeedBack");
		assertEntry("pluginwebdiff_k12bookstore3", "MultiShapeHolderFragment");
		Bundle extras = new Bundle();
		extras.putString("url", HOST + "/zybook/helpcenter/feedback.html");
		// Here the route comes from the url key in the extras, since the URL itself is the fixed
		// INTERNAL_WEBFRAGMENT constant.
		open(BookStorePlugin3.INTERNAL_WEBFRAGMENT, extras);
		assertEntry("pluginwebdiff_k12bookstore3", "MultiShapeHolderFragment");
	}

	@Test
	public void bookStore3ImageViewerTakesUrlAheadOfImgUrls() {
		// When url and imgUrls are both given, url wins: it becomes interfaceUrl and mode is
		// expected to be 3 even though the query says 1.
		open("/zybk/views/images?url=list.json&imgUrls=a.png&mode=1&currentPosition=2");
		assertEntry("pluginwebdiff_k12bookstore3", "ImageDetailFragment");
		assertEquals(3, bundle.getInt("mode"));
		assertEquals("list.json", bundle.getString("interfaceUrl"));
		assertEquals(2, bundle.getInt("currentPosition"));
		// getQueryParameter decodes once to "a.png%2Cb.png,". The expected two-name list therefore
		// requires a second decode and a comma split that drops the trailing empty piece.
		open("/zybk/views/images?imgUrls=a.png%252Cb.png%2C&mode=1&canSaveToLocal=1");
		assertEquals(1, bundle.getInt("mode"));
		assertTrue(bundle.getBoolean("canSaveToLocal"));
		assertEquals(Arrays.asList("a.png", "b.png"), bundle.getSerializable("imageInfo"));
	}

	@Test
	public void evaluateSetsRoleAndTestArguments() {
		// Role type 1 is expected for teacher and 2 for student.
		open("/zybk/report/abilityList/teacher");
		assertEntry("pluginwebdiff_k12evaluate", "ReadEvaluationFragment");
		assertEquals(1, bundle.getInt("evaluation_roleType"));
		open("/zybk/report/abilityList/student");
		assertEquals(2, bundle.getInt("evaluation_roleType"));
		open("/zybk/report/startTest?isHide=true&gradeId=7");
		assertEntry("pluginwebdiff_k12evaluate", "EvaluteWelcomeFragment");
		assertTrue(bundle.getBoolean("isHide"));
		assertEquals(7, bundle.getInt("gradeId"));
		// "TRUE" in capitals does not count as true, and "7a" is not a number, so gradeId is left
		// out rather than defaulted.
		open("/zybk/report/startTest?isHide=TRUE&gradeId=7a");
		assertFalse(bundle.getBoolean("isHide"));
		assertFalse(bundle.containsKey("gradeId"));
	}

	@Test
	public void mineOpensByClassPathOrUrl() {
		open("page://main/com.torbedor.iReader.ui.fragment.MineFragment", new Bundle());
		assertEntry("pluginwebdiff_k12mine", "MineFragment");
		open("/zyuc/user/index");
		assertEntry("pluginwebdiff_k12mine", "MineFragment");
		open("/zyuc/asset/consume");
		assertEntry("pluginwebdiff_k12mine", "TabFragment");
	}

	@Test
	public void videoLessonPutsPlayFlagsIntoTheExtras() {
		Bundle extras = new Bundle();
		// autoPlay and newActivity are expected in the caller's extras, not in the returned
		// Bundle.
		open(HOST + "/zybk/video/detail?courseId=5&autoplay=true", extras);
		assertEntry("pluginwebdiff_k12spare1", "VideoLessonDetailFragment");
		assertEquals(5, bundle.getInt("courseId"));
		assertFalse(bundle.containsKey("autoPlay"));
		assertTrue(extras.getBoolean("autoPlay"));
		assertTrue(extras.getBoolean("newActivity"));
		extras = new Bundle();
		// A non-numeric courseId omits the key, and without an autoplay parameter no autoPlay flag
		// is written.
		open(HOST + "/zybk/video/detail?courseId=five", extras);
		assertFalse(bundle.containsKey("courseId"));
		assertFalse(extras.containsKey("autoPlay"));
	}

	@Test
	public void unclaimedUrlOpensNothing() {
		// Both the Bundle and entry must be null, which confirms that no plugin in the list
		// returned a nonzero target.
		assertNull(open("/zybk/unknown?ca=Vip.Index"));
		assertNull(entry);
	}

	@Test
	public void intValueFallsBackOnMissingOrNonNumber() {
		// getIntValueFromUri is expected to return the parsed number, or the given default both
		// for a non-number and for an absent key.
		Uri uri = Uri.parse(HOST + "/x?page=7&mode=seven");
		assertEquals(7, Util.getIntValueFromUri(uri, "page", -1));
		assertEquals(-1, Util.getIntValueFromUri(uri, "mode", -1));
		assertEquals(-1, Util.getIntValueFromUri(uri, "absent", -1));
	}
}
