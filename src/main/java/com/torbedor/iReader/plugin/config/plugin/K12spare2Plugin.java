/*
 * Registers a plugin named pluginwebdiff_k12spare2 that claims no URL: match always returns 0, and
 * both getEntryName and getExtra return null.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;

public class K12spare2Plugin extends Plugin {

    public static final String PLUGIN_K12SPARE2 = "pluginwebdiff_k12spare2";
    @Override
    public int match(String url, Uri uri, Bundle extras) {
        return 0;
    }

    @Override
    public String getName() {
        return PLUGIN_K12SPARE2;
    }

    @Override
    protected String getEntryName(String url, Uri uri, int type) {
        return null;
    }


    @Override
    protected String getExtra(String url, Uri uri, int type) {
        return null;
    }
}
