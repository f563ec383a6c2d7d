/*
 * Handles the callbacks of the asynchronous catalog POI search and applies the outcome to the
 * owning L object. Only notifications of type 3 are acted on. Event 258, logged as success, passes
 * the POI list to the owner, calls c.a().F(), sets a refresh icon and makes the owner's z view
 * clickable again. Event 259, logged as failure, starts an online search when the failed attempt
 * had net mode 0 and a network is available; otherwise it shows a toast.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcher;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcherObserver;
import com.baidu.navisdk.ui.routeguide.a.c;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.jar.JarUtils;

/**
 * 功能：沿途搜索 POI数据回调
 */
class N implements BNPoiSearcherObserver {

	/**
	 * Owner passed in by the constructor; every field and method touched below belongs to it.
	 */
	final L a;
	
	N(L owner) {
		this.a = owner;
	}
	
	@Override
	public void update(BNSubject subject, int type, int event, Object arg) {

		// Logged for every notification, including types other than 3, which are otherwise
		// ignored.
		LogUtil.e("RouteGuide", "event:" + event);

		if (3 == type) {
			switch (event) {
			case 258: {
				LogUtil.e("RouteGuide",
						"searchSpace. asynSpaceSearchByCatalog success, netmode = "
								+ ((SearchArg) arg).mNetMode);
				String viaTips = null;
				if (((SearchArg) arg).mPoiList.size() > 0) {//搜索到结果
					viaTips = JarUtils.getResources().getString(R.string.nsdk_string_rg_space_search_result_tip_head)
							+ ((SearchArg) arg).mPoiList.size() +
							JarUtils.getResources().getString(R.string.nsdk_string_rg_space_search_result_tip_tail);
					
				} else {//未搜索到结果
					viaTips = JarUtils.getResources().getString(R.string.nsdk_string_rg_space_search_no_result);
				}
				
				L.access$2500(a, ((SearchArg) arg).mPoiList);
				c.a().F();
				a.a(R.drawable.nsdk_drawable_rg_space_search_refresh_normal);
				//记录搜索次数，搜完才可以重新搜索
				a.F = true;
				a.z.setClickable(true);
				a.G++;
			}
				break;
			case 259: {
				LogUtil.e("RouteGuide",
						"searchSpace. asynSpaceSearchByCatalog failed, netmode = "
								+ ((SearchArg) arg).mNetMode);

				if (((SearchArg) arg).mNetMode == 0) {
					// With no network an online retry cannot work, so the user sees the network
					// error toast and break skips the retry below.
					if (!NetworkUtils.isNetworkAvailable(a.b_4)) {
						TipTool.onCreateToastDialog(a.b_4,
                                JarUtils.getResources().getString(R.string.nsdk_string_rg_space_search_network_error));
						c.a().F();
						break;
					}
					LogUtil.e("RouteGuide",
							"searchSpace. asynSpaceSearchByCatalog try ONLINE");
					boolean ret = BNPoiSearcher.getInstance()
							.asynSpaceSearchByCatalog(a.E, a.D, 20, 1);
					// If the retry cannot be started, c.a().F() is called here, as on the other
					// paths that end the search.
					if (!ret) {
						c.a().F();
					}
				} else {
					LogUtil.e("RouteGuide",
							"searchSpace. asynSpaceSearchByCatalog failed when ONLINE");
					TipTool.onCreateToastDialog(a.b_4,
							JarUtils.getResources().getString(R.string.nsdk_string_rg_space_search_failed));
					c.a().F();
				}
			}
				break;
			}
		}
	}
}
