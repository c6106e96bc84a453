/*
 * Opens the video lesson detail fragment for URLs containing /zybk/video/detail, under the plugin
 * name pluginwebdiff_k12spare1. match returns 1 for such URLs and 0 otherwise, and getEntryName
 * maps 1 to VideoLessonDetailFragment. getBundle turns the courseId and autoplay query values into
 * launch arguments.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.tools.LOG;

public class VideoLessonPlugin extends Plugin {

    public static final String PLUGIN_VIDEO_LESSON = "pluginwebdiff_k12spare1";
    private static final int TARGET_VIDEO_DETAIL = 1;

    @Override
    public int match(String url, Uri uri, Bundle extras) {
        if (!TextUtils.isEmpty(url) && url.contains("/zybk/video/detail")) {
            return TARGET_VIDEO_DETAIL;
        }

        return 0;
    }

    @Override
    public String getName() {
        return PLUGIN_VIDEO_LESSON;
    }

    @Override
    protected String getEntryName(String url, Uri uri, int type) {
        String entryName = null;
        switch (type) {

            case TARGET_VIDEO_DETAIL:
                entryName = "VideoLessonDetailFragment";
                break;
        }

        return entryName;
    }


    @Override
    protected String getExtra(String url, Uri uri, int type) {

        return "{}";
    }

    @Override
    public Bundle getBundle(String url, Uri uri, Bundle extras, int type) {
        Bundle bundle = super.getBundle(url, uri, extras, type);
        if (null == bundle) {
            bundle = new Bundle();
        }


        switch (type) {
            case TARGET_VIDEO_DETAIL:
                if (null == uri) {
                    return bundle;
                }

                String courseId = uri.getQueryParameter("courseId");
                String autoPlay = uri.getQueryParameter("autoplay");

                // courseId is stored as an int, so "42" becomes 42; a non-numeric value such as
                // "abc" is logged and left out.
                if (!TextUtils.isEmpty(courseId)) {
                    try {
                        int courseIdInt = Integer.parseInt(courseId);
                        bundle.putInt("courseId", courseIdInt);
                    } catch (Throwable e) {
                        LOG.e(e);
                    }
                }

                // autoPlay and newActivity are written into the extras argument rather than into
                // the returned bundle; autoPlay is set only for the exact value "true".
                if (!TextUtils.isEmpty(autoPlay) && "true".equals(autoPlay)) {
                    extras.putBoolean("autoPlay", true);
                }

                extras.putBoolean("newActivity", true);
                break;
        }

        return bundle;
    }


}
