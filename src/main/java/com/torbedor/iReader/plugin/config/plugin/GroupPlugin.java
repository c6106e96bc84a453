/*
 * Routes in-app and web URLs to group (circle) screens under the plugin name
 * pluginwebdiff_k12group. match tests the URL and its Uri path against an ordered list of patterns
 * and returns a target code, or 0 when nothing fits. getEntryName turns that code into the short
 * name of the fragment to open, and getBundle turns the Uri's query parameters into arguments for
 * it. The code returned by match must be passed unchanged to both of those methods, since each
 * switches on it. getExtra gives "{}" for every code.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.plugin.config.util.Util;
import com.torbedor.iReader.tools.LOG;

public class GroupPlugin extends Plugin {

    /**
     * Name returned by getName to identify this plugin.
     */
    public static final String PLUGIN_GROUP = "pluginwebdiff_k12group";

    /**
     * Target codes returned by match and read by getEntryName and getBundle; each must stay
     * distinct and must not be 0, because 0 means "no match".
     */
    private static final int TARGET_GROUP_DETAIL = 1;
    private static final int TARGET_GROUP_FEED = 2;
    private static final int TARGET_GROUP_MEMBER = 3;
    private static final int TARGET_INVITE_GROUP_MEMBER = 4;
    private static final int TARGET_GROUP_APPLY_LIST = 5;
    private static final int TARGET_GROUP_JOIN_GROUP = 6;
    private static final int TARGET_GROUP_CREATE_GROUP = 7;
    private static final int TARGET_GROUP_PUBLISH_FEED = 8;
    private static final int TARGET_GROUP_TASK_LIST = 9;
    private static final int TARGET_GROUP_SETTING = 11;
    private static final int TARGET_GROUP_NEED_JS_CALLBACK = 12;
    private static final int TARGET_GROUP_TASK_DETAIL = 13;
    private static final int TARGET_GROUP_GROUP_HOME = 14;
    private static final int TARGET_GROUP_PUBLISH_ENTRIES = 15;
    private static final int TARGET_GROUP_PUBLISH_WORKS = 16;
    private static final int TARGET_GROUP_WORKS_MANAGER = 17;
    private static final int TARGET_GROUP_WORKS_DRAFT = 18;
    private static final int TARGET_GROUP_WEB_TAB_PAGE = 19;


    @Override
    public int match(String url, Uri uri, Bundle extras) {

        // A null or empty URL matches nothing and yields 0. Branches are tried top to bottom and
        // the first hit wins, so a URL that fits two patterns gets the earlier code.
        if (!TextUtils.isEmpty(url)) {
            // Because && binds tighter than ||, the index.php path counts only when the URL also
            // contains ca=Vip.Index. The wvi=zygroup test sits inside this condition too, so it is
            // reached only when uri and its path are non-null. Any of these sends the page to the
            // web view fragment.
            if (uri != null && uri.getPath() != null && (uri.getPath().startsWith("/zygroup/") ||
              uri.getPath().startsWith("/zyuc/points/") ||
              url.contains("wvi=zygroup") ||
              uri.getPath().startsWith("/zytc/public/index.php")  && url.contains("ca=Vip.Index"))) {
                return TARGET_GROUP_NEED_JS_CALLBACK;
            } else if (url.contains("/ClassHomeFragment")) {
                return TARGET_GROUP_GROUP_HOME;
            } else if (url.contains("zybk/circle/taskDetail")) {
                return TARGET_GROUP_TASK_DETAIL;
            } else if (url.contains("/zybk/group/publish/feed")) {
                return TARGET_GROUP_PUBLISH_FEED;
            } else if (url.contains("/zybk/circle/detail")) {
                return TARGET_GROUP_DETAIL;
            } else if (url.contains("/zybk/circle/feed")) {
                return TARGET_GROUP_FEED;
            } else if (url.contains("/zybk/circle/member")) {
                return TARGET_GROUP_MEMBER;
            } else if (url.contains("/zybk/circle/invite")) {
                return TARGET_INVITE_GROUP_MEMBER;
            } else if (url.contains("/zybk/group/apply/list")) {
                return TARGET_GROUP_APPLY_LIST;
            } else if (url.contains("/zybk/circle/joinCircle")) {
                return TARGET_GROUP_JOIN_GROUP;
            } else if (url.contains("/zybk/circle/createCircle")) {
                return TARGET_GROUP_CREATE_GROUP;
            } else if (url.contains("zybk/circle/taskList")) {
                return TARGET_GROUP_TASK_LIST;
            } else if (url.contains("zybk/circle/circleSetting")) {
                return TARGET_GROUP_SETTING;
            } else if (url.contains("zybk/circle/publishEntries")) {
                return TARGET_GROUP_PUBLISH_ENTRIES;
            } else if (url.contains("zybk/circle/publishWorks")) {
                return TARGET_GROUP_PUBLISH_WORKS;
            } else if (url.contains("zybk/circle/worksManager")) {
                return TARGET_GROUP_WORKS_MANAGER;
            } else if (url.contains("zybk/circle/worksDraft")) {
                return TARGET_GROUP_WORKS_DRAFT;
            } else if (url.contains("zybk/circle/webtabsPage")) {
                return TARGET_GROUP_WEB_TAB_PAGE;
            }
        }


        // 0 tells the caller that this plugin does not handle the URL.
        return 0;
    }

    @Override
    public String getName() {
        return PLUGIN_GROUP;
    }
    /**
     * Maps each of the eighteen target codes from match to the short class name of its fragment;
     * any other code, including 0, leaves entryName null.
     */
    @Override
    protected String getEntryName(String url, Uri uri, int type) {
        String entryName = null;

        switch (type) {

            case TARGET_GROUP_DETAIL:
                //小组的详情页
                entryName = "GroupDetailFragment";
                break;
            case TARGET_GROUP_MEMBER:
            	entryName = "GroupManagerMemberFragment";
            	break;
            case TARGET_INVITE_GROUP_MEMBER:
            	entryName = "InviteMemberFragment";
            	break;
            case TARGET_GROUP_APPLY_LIST:
            	entryName = "ApplyGroupListFragment";
            	break;
            case TARGET_GROUP_FEED:
            	entryName = "GroupNewsListFragment";
            	break;
            case TARGET_GROUP_JOIN_GROUP:
            	entryName = "GroupJoinFragment";
            	break;
            case TARGET_GROUP_CREATE_GROUP:
                //创建小组
                entryName = "GroupCreateFragment";
                break;
            case TARGET_GROUP_PUBLISH_FEED:
                //发布动态
                entryName = "GroupPublishFragment";
                break;
            case TARGET_GROUP_TASK_LIST:
                //小组内的作业列表
                entryName = "GroupTaskListFragment";
                break;
            case TARGET_GROUP_SETTING:
                //小组设置
                entryName = "GroupSettingFragment";
                break;
            case TARGET_GROUP_NEED_JS_CALLBACK:
                entryName = "GroupWebViewFragment";
                break;
            case TARGET_GROUP_TASK_DETAIL:
                entryName = "GroupTaskDetailFragment";
                break;
            case TARGET_GROUP_GROUP_HOME:
                entryName = "ClassHomeFragment";
                break;
            case TARGET_GROUP_PUBLISH_ENTRIES:
                entryName = "GroupPublishEntriesFragment";
                break;
            case TARGET_GROUP_PUBLISH_WORKS:
                entryName = "GroupPublishWorksFragment";
                break;
            case TARGET_GROUP_WORKS_MANAGER:
                entryName = "GroupWorksManagerFragment";
                break;
            case TARGET_GROUP_WORKS_DRAFT:
                entryName = "GroupWorksDraftFragment";
                break;
            // The web tab page opens GroupFeedCommentFragment rather than a class named after
            // tabs.
            case TARGET_GROUP_WEB_TAB_PAGE:
                //小组tab
                entryName = "GroupFeedCommentFragment";
                break;
        }

        return entryName;
    }


    /**
     * The same empty JSON object is returned for every URL and code.
     */
    @Override
    protected String getExtra(String url, Uri uri, int type) {
        return "{}";
    }


    /**
     * Starts from the bundle the base class builds from the URL and extras, then adds per-target
     * keys read from the Uri query. Every case returns the bundle as built so far when uri is
     * null, and no keys are written before that check.
     */
    @Override
    public Bundle getBundle(String url, Uri uri, Bundle extras, int type) {
        Bundle bundle = super.getBundle(url, uri, extras, type);
        // The base class may return null; a fresh Bundle keeps the later puts from failing.
        if (null == bundle) {
            bundle = new Bundle();
        }

        switch (type) {
            case TARGET_GROUP_DETAIL:
                if (null == uri) {
                    return bundle;
                }

                // circleId is stored even when absent, as null, while circleName is added only
                // when non-empty.
                String id = uri.getQueryParameter("circleId");
                String name = uri.getQueryParameter("circleName");
                bundle.putString("circleId", id);
                if(!TextUtils.isEmpty(name)) {
                    bundle.putString("circleName", name);
                }

                break;
            case TARGET_GROUP_FEED:
                if (null == uri) {
                    return bundle;
                }

                String circleId = uri.getQueryParameter("circleId");
                String circleName = uri.getQueryParameter("circleName");
                String owner = uri.getQueryParameter("owner");
                // memberCount is read as an int with 0 as the given default; the three strings are
                // stored as they are, and are null when missing.
                int memberCount = Util.getIntValueFromUri(uri,"memberCount",0);
                bundle.putString("circleId", circleId);
                bundle.putString("circleName", circleName);
                bundle.putString("owner", owner);
                bundle.putInt("memberCount", memberCount);
                break;

            case TARGET_GROUP_MEMBER:
            	if (null == uri) {
                    return bundle;
                }
                // The query lookups throw UnsupportedOperationException on a non-hierarchical Uri;
                // the catch logs it and keeps whatever keys were put before the throw.
                try {
                    String id1 = uri.getQueryParameter("circleId");
                    String owner1 = uri.getQueryParameter("owner");
                    // getBooleanQueryParameter yields false when the parameter is absent and true
                    // for any value other than "false" or "0" (case-insensitive), so
                    // isManagerMember=1 gives true.
                    boolean isManagerMember = uri.getBooleanQueryParameter("isManagerMember",false);
                    bundle.putString("circleId", id1);
                    bundle.putString("owner", owner1);
                    bundle.putBoolean("isManagerMember", isManagerMember);
                }catch (Exception e) {
                    LOG.e(e);
                }
                break;

            case TARGET_INVITE_GROUP_MEMBER:
            	if (null == uri) {
                    return bundle;
                }

                String groupId = uri.getQueryParameter("circleId");
                String groupName = uri.getQueryParameter("circleName");
                bundle.putString("circleId", groupId);
                if (!TextUtils.isEmpty(groupName)) {
                    bundle.putString("circleName", groupName);
                }
            	break;

            case TARGET_GROUP_APPLY_LIST:
            	if (null == uri) {
                    return bundle;
                }
            	// applyType is copied only when non-empty; no other key is added for this target.
            	String applyType = uri.getQueryParameter("applyType");
            	if (!TextUtils.isEmpty(applyType)) {
                    bundle.putString("applyType", applyType);
                }
            	break;

            case TARGET_GROUP_JOIN_GROUP:
            	if (null == uri) {
                    return bundle;
                }

            	// With a null URL nothing is added, not even isFromWeb.
            	if (url != null) {
                    boolean isFromWeb = false;
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        isFromWeb = true;
                    }
                    bundle.putBoolean("isFromWeb", isFromWeb);

                    String inviteCode = uri.getQueryParameter("inviteCode");
                    if (!TextUtils.isEmpty(inviteCode)) {
                        bundle.putString("inviteCode", inviteCode);
                    }
                }
            	break;

            case TARGET_GROUP_CREATE_GROUP:
            	if (null == uri) {
                    return bundle;
                }

            	// Same web-origin test as the join case, but without an invite code.
            	if (url != null) {
                    boolean isFromWeb = false;
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        isFromWeb = true;
                    }
                    bundle.putBoolean("isFromWeb", isFromWeb);
                }

            	break;

            case TARGET_GROUP_PUBLISH_FEED:
                if (null == uri) {
                    return bundle;
                }
                try {
                    // A missing or non-numeric source makes parseInt throw. Because this parse
                    // runs before any put, the catch only logs the error and no key is added. Only
                    // source 1 fills the bundle; any other number adds nothing.
                    int source = Integer.parseInt(uri.getQueryParameter("source"));
                    String callback = uri.getQueryParameter("callback");
                    if (source == 1) {
                        String circleId1 = uri.getQueryParameter("circleId");
                        String circleName1 = uri.getQueryParameter("circleName");
                        String taskId = uri.getQueryParameter("taskId");
                        String isGroupStr = uri.getQueryParameter("isGroup");
                        // isGroup is true only for the exact string "1"; a value such as "true"
                        // gives false.
                        boolean isGroup = "1".equals(isGroupStr);
                        if (!TextUtils.isEmpty(circleId1)) {
                            bundle.putString("circleId", circleId1);
                        }
                        if (!TextUtils.isEmpty(circleName1)) {
                            bundle.putString("circleName", circleName1);
                        }
                        if (!TextUtils.isEmpty(taskId)) {
                            bundle.putString("taskId", taskId);
                        }
                        if (!TextUtils.isEmpty(callback)) {
                            bundle.putString("callback", callback);
                        }
                        bundle.putBoolean("isGroup", isGroup);

                        // publishType is fixed at 1 on this path, whatever the other parameters
                        // hold.
                        bundle.putInt("publishType", 1);
                    }
                } catch (Exception e) {
                    LOG.e(e);
                }

                break;

            case TARGET_GROUP_TASK_LIST:
            	if (null == uri) {
                    return bundle;
                }
                try {
                    // isGroup is read as an int with 0 as the given default and stored as a
                    // boolean that is true only for 1; isGroup=2 gives false.
                    int isGroup = Util.getIntValueFromUri(uri, "isGroup", 0);

                    String circleId1 = uri.getQueryParameter("circleId");
                    String circleName1 = uri.getQueryParameter("circleName");
                    String owner1 = uri.getQueryParameter("owner");

                    bundle.putString("circleId", circleId1);
                    bundle.putString("circleName", circleName1);
                    bundle.putString("owner", owner1);
                    bundle.putBoolean("isGroup", isGroup == 1);
                } catch (Exception e) {
                    LOG.e(e);
                }
            	break;
            case TARGET_GROUP_SETTING:

                if (uri == null) {
                    return bundle;
                }

                try {
                    // source has 1 as the given default, and isFromWeb is true only when source is
                    // 2; values such as 1 or 3 give false.
                    int source = Util.getIntValueFromUri(uri, "source", 1);
                    String circleId1 = uri.getQueryParameter("circleId");

                    bundle.putString("circleId", circleId1);

                    bundle.putBoolean("isFromWeb", (source == 2));
                } catch (Exception e) {
                    LOG.e(e);
                }

                break;

            case TARGET_GROUP_TASK_DETAIL:
                if (uri == null) {
                    return bundle;
                }

                try {
                    String circleId1 = uri.getQueryParameter("circleId");
                    String circleName1 = uri.getQueryParameter("circleName");
                    String owner1 = uri.getQueryParameter("owner");
                    String taskId = uri.getQueryParameter("taskId");
                    // taskType has -1 as the given default and is stored under the key
                    // publishType, not taskType.
                    int taskType = Util.getIntValueFromUri(uri, "taskType", -1);


                    bundle.putString("circleId", circleId1);
                    bundle.putString("circleName", circleName1);
                    bundle.putString("owner", owner1);
                    bundle.putString("taskId", taskId);

                    bundle.putInt("publishType", taskType);
                }catch (Exception e) {
                    LOG.e(e);
                }
                break;

            case TARGET_GROUP_PUBLISH_ENTRIES:
                if (uri == null) {
                    return bundle;
                }

                try {
                    String gameId = uri.getQueryParameter("gameId");
                    if (!TextUtils.isEmpty(gameId)) {
                        bundle.putString("gameId", gameId);
                    }
                    // type, with 8 as the default, goes under publishType, and source, with 1 as
                    // the default, goes under source. gameId is added only when non-empty, while
                    // circleId and circleName are always stored and may be null.
                    int publishType = Util.getIntValueFromUri(uri, "type", 8);
                    int source = Util.getIntValueFromUri(uri, "source", 1);

                    bundle.putInt("publishType", publishType);
                    bundle.putInt("source", source);

                    String circleId1 = uri.getQueryParameter("circleId");
                    String circleName1 = uri.getQueryParameter("circleName");
                    bundle.putString("circleId", circleId1);
                    bundle.putString("circleName", circleName1);

                } catch (Exception e) {
                    LOG.e(e);
                }
                break;

            case TARGET_GROUP_PUBLISH_WORKS:
                if (uri == null) {
                    return bundle;
                }

                try {

                    // type, with 1 as the default, is stored as work_type; circleId, circleName
                    // and callback are added only when non-empty. This case catches Throwable
                    // rather than Exception.
                    int work_type = Util.getIntValueFromUri(uri, "type", 1);
                    String callback = uri.getQueryParameter("callback");

                    bundle.putInt("work_type", work_type);

                    String circleId1 = uri.getQueryParameter("circleId");
                    String circleName1 = uri.getQueryParameter("circleName");
                    if (!TextUtils.isEmpty(circleId1)) {
                        bundle.putString("circleId", circleId1);
                    }
                    if (!TextUtils.isEmpty(circleName1)) {
                        bundle.putString("circleName", circleName1);
                    }

                    if (!TextUtils.isEmpty(callback)) {
                        bundle.putString("callback", callback);
                    }
                } catch (Throwable e) {
                    LOG.e(e);
                }
                break;

            // Works manager and works draft fall through to default and get only what the base
            // bundle holds.
            case TARGET_GROUP_WORKS_MANAGER:

            case TARGET_GROUP_WORKS_DRAFT:

            default:
                break;
        }

        return bundle;
    }
}
