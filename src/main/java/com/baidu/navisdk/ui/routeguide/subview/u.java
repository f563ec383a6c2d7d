/*
 * Point-picking screen shown over a container: the constructor inflates its layout, adds a map
 * widget and wires the back and confirm buttons. d() shows the screen and registers the map
 * observer x, e() hides it, and c() removes the layout and unregisters the observer. A single tap
 * reported by x is turned into a map point with a popup, and g() later commits that point as a via
 * point or end point according to RGCacheStatus.sPickPointType.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.ui.routeguide.a.a;
import com.baidu.navisdk.ui.routeguide.a.c;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class u extends h implements View.OnClickListener {

    private Activity b_4 = null;
    private ViewGroup c_2 = null;
    /**
     * Root of the inflated layout; c() sets it to null, after which d() and e() skip their
     * visibility changes.
     */
    private View d = null;
    private com.baidu.navisdk.ui.routeguide.subview.widget.b f = null;
    private ImageButton g = null;
    private ImageButton h = null;
    private RelativeLayout i;
    private TextView j;
    /**
     * Becomes true once a map tap has placed a popup; h() commits the point only when it is set.
     */
    private boolean e = false;

    // 地图监听
    private BNMapObserver k = new x(this);

    public u(Activity activity, ViewGroup container, b listener) {

        super();

        this.b_4 = activity;
        this.a_3 = listener;

        // 渲染选择点布局
        this.c_2 = container;
        // Inflated with no parent and then added to the container explicitly on the next line.
        d = JarUtils.inflate(activity, R.layout.nsdk_layout_rg_selectpt_view, null);
        this.c_2.addView(d);

        // 地图
        {
            f = new com.baidu.navisdk.ui.routeguide.subview.widget.b(activity);
            f.a(false);
            f.a(BNMapController.getInstance().getMapController());
            // The widget's view is added after the layout, so the container draws it later than
            // the layout.
            this.c_2.addView(f.d());
        }

        // 渲染返回按钮
        {
            // The views are looked up through the container, not through d, so any view the
            // container holds with these ids can be found.
            i = (RelativeLayout) this.c_2.findViewById(R.id.pickpoint_title_layout);
            j = (TextView) this.c_2.findViewById(R.id.pickpoint_title_tv);
            g = (ImageButton) this.c_2.findViewById(R.id.btn_pickpoint_back);
            g.setOnClickListener(new v(this));
        }

        // 渲染确认按钮
        {
            h = (ImageButton) this.c_2.findViewById(R.id.btn_confirm_pickpoint);
            h.setOnClickListener(new w(this));
        }
    }

    @Override
    protected void d() {
        super.d();

        // The observer is added each time the screen is shown, and c() removes it, so c() must be
        // called when the screen is discarded.
        BNMapController.getInstance().addObserver(k);

        if (d != null) {
            d.setVisibility(View.VISIBLE);
        }

        a.b().b(4);

    }

    @Override
    protected void e() {
        super.e();

        if (d != null) {
            d.setVisibility(View.INVISIBLE);
        }

        a.b().b(3);

    }

    public void c() {
        if (c_2 != null && d != null) {
            c_2.removeView(d);
            d = null;
        }
        BNMapController.getInstance().deleteObserver(k);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Applies the day or night theme to the title text and three backgrounds. It returns early if
     * any of the four views is missing; the text colours are opaque ARGB values.
     */
    public void a(boolean isDay) {
        if (g == null || h == null || i == null || j == null) {
            return;
        }
        // 文字
        j.setTextColor(isDay ? 0xFF333333 : 0xFFB2BDC1);

        g.setBackgroundDrawable(JarUtils.getResources().getDrawable(
                isDay ? R.drawable.nsdk_drawable_common_bg_prj_card_selector : R.drawable.nsdk_drawable_common_bg_prj_card_night));
        g.setImageDrawable(JarUtils.getResources().getDrawable(
                isDay ? R.drawable.nsdk_drawable_common_ic_map_back : R.drawable.nsdk_drawable_common_ic_map_back_night));

        // 确定按钮
        h.setBackgroundDrawable(JarUtils.getResources().getDrawable(
                isDay ? R.drawable.nsdk_drawable_common_bg_prj_card_selector : R.drawable.nsdk_drawable_common_bg_prj_card_night));
        // 标题布局背景
        i.setBackgroundDrawable(JarUtils.getResources().getDrawable(
                isDay ? R.drawable.nsdk_drawable_common_bg_prj_card_selector : R.drawable.nsdk_drawable_common_bg_prj_card_night));
    }

    private void a(MotionEvent event) {

        LogUtil.e("RouteGuide", "handleSingleClick START");

        // Screen coordinates are truncated to int before the map controller converts them to a
        // geographic point.
        GeoPoint geoPt = BNMapController.getInstance().getGeoPosByScreenPos((int) event.getX(), (int) event.getY());
        RoutePlanModel pRoutePlan = (RoutePlanModel) NaviDataEngine.getInstance().getModel("RoutePlanModel");

        pRoutePlan.getPointSelectNode().setFrom(4);

        String strPopupText = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_point);
        // The popup text defaults to the generic pick-point string; type 1 switches it to the
        // via-point text and type 2 to the end-point text, and any other value keeps the default.
        if (RGCacheStatus.sPickPointType == 1) {
            strPopupText = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_via_point);
        } else if (RGCacheStatus.sPickPointType == 2) {
            strPopupText = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_end_point);
        }

        if (f != null) {
            f.a(geoPt, strPopupText, null, 0, true, null);
        }

        e = true;
    }

    // 供地图监听调用
    static void access$2500(u owner, MotionEvent event) {
        owner.a(event);
    }

    /**
     * Acts only while the popup is showing: it closes the popup, reads its point and hands it to
     * the via-point setter for type 1 or the end-point setter for type 2. Any other type just
     * closes the popup. x calls this directly for type 1 event 263, without the e check that h()
     * applies.
     */
    final void g() {
        LogUtil.e("RouteGuide", "BNPoiSearcherObserver");

        if (f != null && f.b()) {
            f.c();
            GeoPoint geoPt = f.a();
            switch (RGCacheStatus.sPickPointType) {
                case 1:// 挑选途径点
                    com.baidu.navisdk.ui.routeguide.a.b.a().a(geoPt);
                    LogUtil.e("RouteGuide", "PICK_VIA_POINT");
                    break;
                case 2:// 挑选终点
                    com.baidu.navisdk.ui.routeguide.a.b.a().b(geoPt);
                    LogUtil.e("RouteGuide", "PICK_END_POINT ");
                    break;
            }
        }
    }

    final void h() {
        if (e) {
            g();
        }
    }

    public void f() {

        // Drives the state machine with the back-button event string, then calls c.a().l() and
        // c.a().m(), and closes the popup if it is still open.
        RouteGuideFSM.getInstance().run("[返回]按钮点击");

        c.a().l();
        c.a().m();

        if (f != null && f.b()) {
            f.c();
        }
    }
}
