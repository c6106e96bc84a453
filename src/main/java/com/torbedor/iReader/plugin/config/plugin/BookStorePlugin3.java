/*
 * Sends feedback-group, help-center and image-viewer URLs to fragments, keyed by plain integer
 * targets 1 to 4. When the caller is the in-app web page, match first swaps in the real address
 * carried in the bundle. It then classifies that address by path and by the act query value.
 * getEntryName turns the number into a fragment name, and getBundle builds arguments only for the
 * image viewer, target 4.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.plugin.config.util.Util;
import com.torbedor.iReader.tools.LOG;

import java.util.ArrayList;

public class BookStorePlugin3 extends Plugin {
	public static final String PLUGIN_BOOK_STORE3 = "pluginwebdiff_k12bookstore3";
	public static final String INTERNAL_WEBFRAGMENT = "page://main/com.torbedor.iReader.ui.fragment.WebFragment";
	@Override
	public int match(String url, Uri uri, Bundle bundle) {
		// Both url and uri are replaced before any test, so the later checks see the bundled
		// address. If Uri.parse throws, the uri passed in is kept.
		if (INTERNAL_WEBFRAGMENT.equals(url)) { //WebFragment会传这个过来，真实地址在bundle的url中
			url = bundle.getString("url");
			try {
				uri = Uri.parse(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (!TextUtils.isEmpty(url)) {
			if (url.startsWith("plugin://") && url.contains("FeedBackGroupFragment")) { //反馈群落地页
				return 1;
			} else if(url.contains("/zybk/views/images")) {
				return 4;
			} else if (uri != null) {
				// The capitalised Act parameter takes precedence; lowercase act is read only when
				// Act is missing or empty.
				String act = uri.getQueryParameter("Act");
				if (TextUtils.isEmpty(act)) {
					act = uri.getQueryParameter("act");
				}
				if ((url.contains("/zybook3/u/p/api.php") && "helpCenter".equals(act)) ||
						(url.contains("/zyuc/help") && "index".equals(act))) { //帮助中心入口
					return 2;
				} else if ((url.contains("/zyuc/help") && ("search".equals(act) || "feedback".equals(act) || "myfeedback".equals(act)))
						|| url.contains("/zybook/helpcenter/myDetail.html")
						|| (url.contains("/zybook/helpcenter/my.html") && "myFeedBack".equals(act))
						|| url.contains("/zybook/helpcenter/feedback.html")) {
					return 3;
				}
			}
		}
		// Also reached when uri is null, since the help-center tests need the act parameter.
		return 0;
	}
	
	@Override
	public String getName(){
		return PLUGIN_BOOK_STORE3;
	}
	
	@Override
	public Bundle getBundle(String url, Uri uri, Bundle bundle, int target) {
		Bundle b = super.getBundle(url, uri, bundle, target);
		if (b == null) {
			b = new Bundle();
		}
		switch (target) {
			case 4:
				if (uri != null) {
					String interfaceUrl = uri.getQueryParameter("url");
					String imgUrls = uri.getQueryParameter("imgUrls");

					int mode = Util.getIntValueFromUri(uri, "mode", 0);
					int currentPosition = Util.getIntValueFromUri(uri, "currentPosition", 0);
					// Only the value 1 enables saving; any other value leaves it false.
					boolean canSaveToLocal = Util.getIntValueFromUri(uri, "canSaveToLocal", 0) == 1;
					int disableDownloadPic = Util.getIntValueFromUri(uri, "disableDownloadPic", 0);//是否禁止下载图片
					String warning = uri.getQueryParameter("warning");//加载提示信息

					// A non-empty url parameter wins over imgUrls and forces mode 3, whatever mode
					// the URL gives. disableDownloadPic and warning are only passed along in the
					// imgUrls branch.
					if (!TextUtils.isEmpty(interfaceUrl)) {
						b.putInt("mode", 3);
						b.putString("interfaceUrl", interfaceUrl);
						b.putBoolean("canSaveToLocal", canSaveToLocal);
						b.putInt("currentPosition", currentPosition);
					} else if (!TextUtils.isEmpty(imgUrls)) {
						try {
							b.putInt("mode", mode);
							b.putBoolean("canSaveToLocal", canSaveToLocal);
							b.putInt("disableDownloadPic", disableDownloadPic);
							b.putString("warning", warning);
							// Decoding happens before splitting, so an encoded comma also
							// separates entries. For example, "a.jpg,b.jpg" becomes the two-item
							// list [a.jpg, b.jpg].
							imgUrls = Uri.decode(imgUrls);
							ArrayList<String> imgUrlInfo = new ArrayList<>();
							String[] images = imgUrls.split(",");
							for (String image : images) {
								imgUrlInfo.add(image);
							}
							b.putSerializable("imageInfo", imgUrlInfo);
							b.putInt("currentPosition", currentPosition);
						} catch (Exception e) {
							LOG.e(e);
						}
					}
				}
				break;
		}
		return b;
	}
	
	@Override
	protected String getExtra(String url, Uri uri, int target) {
		return null;
	}

	@Override
	protected String getEntryName(String url, Uri uri, int target) {
		// Starting with FeedBackGroupFragment means any target outside 1 to 4, including 0, still
		// gets that name rather than null.
		String name = "FeedBackGroupFragment";
		switch (target) {
			case 1:
				name = "FeedBackGroupFragment";
				break;
			case 2:
				name = "HelperFragment";
				break;
			case 3:
				name = "MultiShapeHolderFragment";
				break;
			case 4:
				name = "ImageDetailFragment";
				break;
		}
		return name;
	}
	
}
