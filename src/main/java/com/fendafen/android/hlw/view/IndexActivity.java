/*
 * Runs the home screen: an advertisement slider, a city button, a search box, a QR scanner and a
 * grid of section shortcuts. initSliderLayout shows a placeholder slide and starts
 * AdvertisementListRequestTask, which reports back through onDataArrived; the slides built there
 * route clicks by advertisement type in onSliderClick. The city is picked in HouseUserCustom_Menu,
 * which writes MyApplication.SelectCity, and onResume compares that with mCurrentCity to refresh
 * the label and reload the slides. Scanned QR text comes back through onActivityResult and opens
 * either a house detail screen or the browser.
 */
package com.fendafen.android.hlw.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.DataListener;
import com.fendafen.android.hlw.calculator.Calculator;
import com.fendafen.android.hlw.entity.AdvertisementMod;
import com.fendafen.android.hlw.task.AdvertisementListRequestTask;
import com.fendafen.android.hlw.task.WebServiceTask;
import com.fendafen.android.hlw.widget.BaseActivity;
import com.fendafen.android.hlw.widget.MyPreferences;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.util.LogUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

import hlw.daimajia.slider.library.Indicators.MyPagerIndicator;
import hlw.daimajia.slider.library.SliderLayout;
import hlw.daimajia.slider.library.SliderTypes.BaseSliderView;
import hlw.daimajia.slider.library.SliderTypes.TextSliderView;

import java.util.List;

public class IndexActivity extends BaseActivity implements DataListener,BaseSliderView.OnSliderClickListener {

    /**
     * Request code for the QR scanner. onActivityResult does not check it and reacts only to the
     * result code.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;
    AdvertisementListRequestTask mDataRequestTask;
    @ViewInject(R.id.slider)
    SliderLayout mSlider;

    /**
     * Filled by onDataArrived. Slides are added in this list's order, so a slider position indexes
     * it directly.
     */
    List<AdvertisementMod> mAdvertisementList;

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Only slides built in onDataArrived get this listener, so the list is non-null here and
        // the current position names the clicked advertisement.
        AdvertisementMod advertisementMod = mAdvertisementList.get(mSlider.getCurrentPosition());
        // Type 4 and any other type without a case do nothing on click.
        switch (advertisementMod.getType()){
            case 0:// 网页
                turnBrowser(advertisementMod.getUrl());
                break;
            case 1:// 二手房
                Intent intent = new Intent(this,SecondHandHouseDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("HouseModId", advertisementMod.getHouseId());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 2:// 租房
                Intent intent1 = new Intent(this,RentalHouseDetailActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("HouseModId", advertisementMod.getHouseId());
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case 3:// 新房
                Intent intent2 = new Intent(this,NewHouseDetailActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("HouseModId", advertisementMod.getHouseId());
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
        }

    }

    @OnClick(R.id.index_location_button)
    private void onClickLocation(View v) {
        Intent intent = new Intent();
        intent.putExtra("id", 2);
        intent.setClass(this, HouseUserCustom_Menu.class);
        // The menu returns no result for the city list, so the new choice is picked up later by
        // onResume through MyApplication.SelectCity.
        startActivityForResult(intent, 2);
    }

    @ViewInject(R.id.index_location_button)
    TextView index_location_button;
    /**
     * City index this screen currently shows, compared in onResume to detect a change made on
     * another screen.
     */
    private int mCurrentCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        ViewUtils.inject(this);
        ResizeSlider();
        initSliderLayout();
        setGuideResId(R.drawable.guide_index);
        // SelectCity must already be a valid index into cityUrl when this screen starts.
        index_location_button.setText(MyApplication.cityUrl.get(MyApplication.SelectCity)[0]);
        mCurrentCity = MyApplication.SelectCity;
    }

    /**
     * 根据屏幕大小调整ViewPager高度
     */
    private void ResizeSlider() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams p = mSlider.getLayoutParams();
        // Keeps a 4:3 shape based on the screen width. The division truncates first, e.g. width
        // 1080 gives 270 * 3 = 810, and width 1081 also gives 810.
        p.height = width / 4 * 3;
        mSlider.setLayoutParams(p);
    }

    @Override
    protected void onResume() {
        // Reloads only on a city change, so coming back from other screens does not restart the
        // advertisement request.
        if (mCurrentCity != MyApplication.SelectCity) {
            index_location_button.setText(MyApplication.cityUrl.get(MyApplication.SelectCity)[0]);
            initSliderLayout();
            mCurrentCity = MyApplication.SelectCity;
        }
        super.onResume();
    }

    @OnClick(R.id.iv_QR)
    private void onClickQR(View v) {
        Intent intent = new Intent();
        intent.setClass(this, QRCaptureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code other than RESULT_OK is ignored, including a cancelled city menu.
        // RESULT_OK requires data that carries a "result" string.
        switch (resultCode) {
            case RESULT_OK:
                String result = data.getStringExtra("result");
                if (!result.contains("://")) {
                    result = "http://" + result;
                }
                Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
                // The host check is a substring match on the lowercased text, so either domain may
                // appear anywhere in it.
                if (result.toLowerCase().contains("house-portal.example")
                        || result.toLowerCase().contains("house-portal-two.example")) {
                    getQRHouseByURL(result);
                } else {
                    turnBrowser(result);
                }
                break;
        }
    }

    private void turnBrowser(String result) {
        // An empty string opens nothing.
        if (!result.equals("")) {
            Uri uri = Uri.parse(result);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    /**
     * Opens the house detail page for URLs of the form host/HOUSERENT|HOUSESELL/f_id,
     * otherwise falls back to the browser.
     */
    private void getQRHouseByURL(String result) {
        String[] s = result.replaceFirst("^[a-zA-Z]+://", "").split("/");
        if (s.length < 3)
            turnBrowser(result);
        else {
            String strDn = s[0];
            String strTypeCode = s[1];

            strTypeCode = strTypeCode.toUpperCase();
            if (!strTypeCode.equals("HOUSERENT")
                    && !strTypeCode.equals("HOUSESELL")) {
                turnBrowser(result);
            } else {
                // Takes the text after the first '_' as the id and the text before it as the
                // attribute. With no '_', both are the whole segment, which then fails one of the
                // checks below.
                String strID = s[2].substring(s[2].indexOf('_') + 1);
                int nType = -1;
                String strHouseAttribute = s[2].split("_")[0];
                // Allowing at most nine digits keeps Integer.valueOf within int range, since
                // 999999999 is below 2147483647.
                if (strHouseAttribute.equalsIgnoreCase("f") && strID.matches("\\d{1,9}")) {
                    Intent intent = new Intent();
                    // HOUSERENT maps to type 0 and the rental detail screen, and HOUSESELL to type
                    // 1 and the second-hand detail screen. Both pass HistoryType 1.
                    switch (strTypeCode) {
                        case "HOUSERENT":
                            nType = 0;
                            break;
                        case "HOUSESELL":
                            nType = 1;
                            break;
                    }
                    switch (nType) {
                        case 0:
                            intent.setClass(this, RentalHouseDetailActivity.class);
                            intent.putExtra("HouseModId", Integer.valueOf(strID));
                            intent.putExtra("HistoryType", 1);
                            startActivity(intent);
                            break;
                        case 1:
                            intent.setClass(this, SecondHandHouseDetailActivity.class);
                            intent.putExtra("HouseModId", Integer.valueOf(strID));
                            intent.putExtra("HistoryType", 1);
                            startActivity(intent);
                            break;
                        default:
                            turnBrowser(result);
                            break;
                    }
                } else {
                    turnBrowser(result);
                }
            }
        }
    }

    /**
     * Called from onCreate and again from onResume after a city change. It resets the slider to
     * one default picture with auto-cycling stopped, so the screen has content until onDataArrived
     * replaces it. The 4000 ms duration applies once cycling starts.
     */
    private void initSliderLayout() {
        mDataRequestTask = new AdvertisementListRequestTask(this);
        mDataRequestTask.execute();
        mSlider.removeAllSliders();
        TextSliderView textSliderView = new TextSliderView(this);
        textSliderView
                .image(R.drawable.house_pic_default_big)
                .setScaleType(BaseSliderView.ScaleType.CenterCrop);
        mSlider.addSlider(textSliderView);
        mSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mSlider.setCustomIndicator((MyPagerIndicator) findViewById(R.id.my_page_indicator));
        mSlider.setDuration(4000);
        mSlider.stopAutoCycle();

        WebServiceTask wTask = new WebServiceTask();
        wTask.execute();
        MyPreferences.setDefaultCity(
                MyApplication.getContext()
        );
    }

    @OnClick({R.id.iv_secondhandhouse, R.id.iv_rentalhouse,
            R.id.iv_newhouse, R.id.iv_community, R.id.iv_calc,
            R.id.iv_broker, R.id.iv_entrust,R.id.iv_stores,
            R.id.iv_map})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_community:
                startActivity(new Intent(this, CommunityActivity.class));
                break;
            case R.id.iv_secondhandhouse:
                startActivity(new Intent(this, SecondHandHouseActivity.class));
                break;
            case R.id.iv_rentalhouse:
                startActivity(new Intent(this, RentalHouseActivity.class));
                break;
            case R.id.iv_newhouse:
                startActivity(new Intent(this, NewHouseActivity.class));
                break;
            case R.id.iv_map:
                startActivity((new Intent(this,BaiDuMap.class)).putExtra("isMain",false));
                break;
            case R.id.iv_stores:
                startActivity(new Intent(this, ShopRoutePlanActivity.class));
                break;
            case R.id.iv_calc:
                startActivity(new Intent(this, Calculator.class));
                break;
            case R.id.iv_entrust:
                enturst();
                break;
            case R.id.iv_broker:
                startActivity(new Intent(this, BrokerActivity.class));
                break;
            default:
                Toast.makeText(this, "暂不支持，敬请期待", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @OnClick(R.id.et_search)
    private void onClickSearch(View v) {
        Intent intent = new Intent();
        intent.putExtra("filter", "searchFirst");
        intent.setClass(this, HouseUserCustom.class);
        startActivity(intent);
    }

    /**
     * Shows a confirmation dialog; only the positive button goes on to the dialer.
     */
    public void enturst() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("买房卖房，轻松委托，致电400-000-0000，立即享受安居网为您提供的专属服务！");
        builder.setTitle("快速委托");
        builder.setIcon(0);
        builder.setPositiveButton("致电", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                try {
                    // ACTION_DIAL only fills the number into the dialer, so no call is placed
                    // without the user. If no dialer app exists, the exception is logged instead
                    // of ending the activity.
                    Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + "4000000000"));
                    startActivity(phoneIntent);
                } catch (Exception e) {
                    LogUtils.e("enturst Error, " + e.getMessage());
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling the superclass, so the default key handling,
        // Back included, does not run from here.
        return false;
    }

    @Override
    public void onDataArrived(Object data) {
        // The listener passes the task's result as Object, so it is cast here. A null or empty
        // list leaves the placeholder slide in place.
        mAdvertisementList = (List<AdvertisementMod>) data;
        if (mAdvertisementList != null) {
            if (mAdvertisementList.size() > 0) {
                mSlider.removeAllSliders();
                for (int i = 0; i < mAdvertisementList.size(); i++) {
                    TextSliderView textSliderView = new TextSliderView(this);
                    // Type 4 entries carry a local drawable instead of an image URL
                    if(mAdvertisementList.get(i).getType() == 4){
                        textSliderView.image(mAdvertisementList.get(i).getResId())
                                .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                                .setOnSliderClickListener(this);
                    } else {
                        textSliderView.description(mAdvertisementList.get(i).getTitle())
                                .image(mAdvertisementList.get(i).getImgUrl())
                                .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                                .setOnSliderClickListener(this);
                    }
                    mSlider.addSlider(textSliderView);
                }
                // A single slide stays still; auto-cycling starts only with two or more.
                if(mAdvertisementList.size()>1)
                    mSlider.startAutoCycle();
            }
        }
    }
}
