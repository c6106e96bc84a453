/*
 * Routes the mine page and a tab fragment for the plugin named pluginwebdiff_k12mine. match first
 * compares the Uri path, minus its leading slash, with the MineFragment class name, then looks for
 * the user index or asset consume paths in the URL. getEntryName maps the resulting code to a
 * short fragment name. getVersion depends on the host version code, and getBundle adds nothing
 * beyond the base bundle.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.plugin.K12Rely;

public class MinePlugin extends Plugin {

    public static final String PLUGIN_MINE = "pluginwebdiff_k12mine";

    private static final int TARGET_PAGE_MINE = 1;
    private static final int TARGET_PAGE_TAB_FRAGMENT = 2;


    @Override
    public int match(String url, Uri uri, Bundle extras) {

        // Path without its leading '/' may be a fragment class name
        String path = uri.getPath();
        // Drops the leading '/' so a path like "/com.torbedor.iReader.ui.fragment.MineFragment"
        // compares equal to the class name. uri and its path must be non-null here.
        if (path.length() > 0) {
            path = path.substring(1, path.length());
        }
        if ("com.torbedor.iReader.ui.fragment.MineFragment".equals(path)) {
            return TARGET_PAGE_MINE;
        }

        // An empty URL skips these tests. A user index URL gives the mine page, and an asset
        // consume URL gives the tab fragment.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("/zyuc/user/index")) {
                return TARGET_PAGE_MINE;
            } else if (url.contains("/zyuc/asset/consume")) {
                return TARGET_PAGE_TAB_FRAGMENT;
            }
        }


        return 0;
    }

    @Override
    public String getName() {
        return PLUGIN_MINE;
    }

    @Override
    public String getVersion() {
        // The base version is reported only when K12Rely.getVersionCode() is at least 14071053;
        // below that the plugin reports "0".
        if(K12Rely.getVersionCode() >= 14071053){
            return super.getVersion();
        }
        return String.valueOf(0);
    }

    @Override
    protected String getEntryName(String url, Uri uri, int type) {
        // Codes other than 1 and 2, including 0, leave the name null.
        String entryName = null;
        switch (type) {

            case TARGET_PAGE_MINE: entryName = "MineFragment"; break;
            case TARGET_PAGE_TAB_FRAGMENT:entryName = "TabFragment";break;
            default:
                break;
        }

        return entryName;
    }


    @Override
    protected String getExtra(String url, Uri uri, int type) {
        return null;
    }


    @Override
    public Bundle getBundle(String url, Uri uri, Bundle extras, int type) {
        Bundle bundle = super.getBundle(url, uri, extras, type);
        if (null == bundle) {
            bundle = new Bundle();
        }

        return bundle;
    }
}
