/*
 * Routes book list, cloud shelf reserve, audio and cartoon URLs for the plugin named "main". match
 * returns a target code from substring tests on the URL, and getEntryName maps that code to a
 * fully qualified activity or fragment class name. getBundle then copies query values for that
 * code into the caller's extras. getExtra returns null for every code.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.plugin.config.util.Util;

public class Main extends Plugin {

    private static final int TARGET_CIRCLE = 1;
    private static final int TARGET_BOOKLIST = 2;
    private static final int BOOKLIST_DETAIL = 3;
    private static final int CLOUD_RESERVE = 4;
    private static final int KEY_VOICE_PLAY = 5;
    private static final int KEY_CARTOON = 6;
    private static final String BOOKLIST_DETAIL_KEY = "bookListId";

    @Override
    public int match(String url, Uri uri, Bundle extras) {
        // url must be non-null, since contains is called on it without a check. The ca= tests run
        // first, and the first match wins.
        if (url.contains("ca=Booklist.Detail")) {
            return BOOKLIST_DETAIL;
        } else if (url.contains("ca=User_Booklist.list")) {
            return TARGET_BOOKLIST;
        } else if (url.contains("ca=User_Space.ReserveRemind")) {
            return CLOUD_RESERVE;
        } else {
            //跳转听书
            if (url.contains("/zybk/audio/detail")) {
                String type = uri.getQueryParameter("type");
                if (!TextUtils.isEmpty(type) && type.equals("2")) {
                    return KEY_VOICE_PLAY;
                }
            }
            if(url.contains("/zybk/read/cartoon")) {
                return KEY_CARTOON;
            }
        }
        return 0;
    }

    @Override
    public String getName() {
        return "main";
    }

    @Override
    protected String getEntryName(String url, Uri uri, int type) {
        // These are full class names rather than short fragment names; a code without a case, such
        // as 0, gives null.
        switch (type) {
            case TARGET_CIRCLE:
                return "com.torbedor.iReader.ui.fragment.WebFragment";
            case TARGET_BOOKLIST:
                return "com.torbedor.iReader.online.ui.booklist.ActivityMyBookList";
            case BOOKLIST_DETAIL:
                return "com.torbedor.iReader.online.ui.booklist.detail.BookListDetailFragment";
            case CLOUD_RESERVE:
                return "com.torbedor.iReader.cloud3.ui.CloudFragment";
            case KEY_VOICE_PLAY:
                return "com.torbedor.iReader.ui.activity.ClubPlayerActivity";
            case KEY_CARTOON:
                return "com.torbedor.iReader.cartoon.ui.ActivityCartoon";
        }
        return null;
    }

    @Override
    protected String getExtra(String url, Uri uri, int type) {
        return null;
    }

    @Override
    public Bundle getBundle(String url, Uri uri, Bundle extras, int type) {
        // Writes into the caller's extras when one is given, so that Bundle is changed in place; a
        // new Bundle is used only when extras is null. The base class bundle is not used here.
        if (null == extras) {
            extras = new Bundle();
        }
        switch (type) {
            //云书架跳转预定用
            case CLOUD_RESERVE:
                extras.putInt("viewpager_position_tag", 2);
                break;
            case BOOKLIST_DETAIL:
                if (!TextUtils.isEmpty(url)) {
                    // The query id is copied under bookListId, and only when it is non-empty.
                    String id = uri.getQueryParameter("id");
                    if (!TextUtils.isEmpty(id)) {
                        extras.putString(BOOKLIST_DETAIL_KEY, id);
                    }
                }
                break;
            case KEY_CARTOON:
                if(!TextUtils.isEmpty(url)) {
                    String bookId = uri.getQueryParameter("bookId");
                    if(!TextUtils.isEmpty(bookId)) {
                        extras.putString("cartoonId",bookId);
                    }

                    // chapterId and page go under paintId and pageId only when they are 0 or
                    // above, so the -1 default and other negative values are dropped. For example,
                    // chapterId=3&page=0 gives paintId 3 and pageId 0.
                    int chapterId = Util.getIntValueFromUri(uri, "chapterId",-1);
                    if(chapterId >= 0) {
                        extras.putInt("paintId",chapterId);
                    }

                    int page = Util.getIntValueFromUri(uri, "page",-1);
                    if(page >= 0) {
                        extras.putInt("pageId",page);
                    }
                }

                break;
            default:
                break;
        }
        return extras;
    }
}
