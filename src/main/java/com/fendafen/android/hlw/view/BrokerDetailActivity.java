/*
 * Shows one broker's shop. onCreate starts BrokerDataRequestTask with the "BrokerId" extra and
 * looks up the summary and hot-house fragments. The task delivers a BrokerMod through
 * onDataArrived, which sets the title and passes the broker to both fragments. The share button
 * builds a share card from that same loaded broker. The FilterListener methods do nothing here,
 * and a task still running at onDestroy is cancelled.
 */
package com.fendafen.android.hlw.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.DataListener;
import com.fendafen.android.hlw.bll.FilterListener;
import com.fendafen.android.hlw.entity.BrokerMod;
import com.fendafen.android.hlw.fragment.BrokerDetailHotHouseFragment;
import com.fendafen.android.hlw.fragment.BrokerDetailSummaryFragment;
import com.fendafen.android.hlw.task.BrokerDataRequestTask;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.util.LogUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

public class BrokerDetailActivity extends Activity implements DataListener<BrokerMod>, FilterListener {
    @ViewInject(R.id.btn_goback)
    private ImageView ivGoback;
    @ViewInject(R.id.tv_broker_title)
    TextView tvTitle;

    BrokerMod mBrokerMod;
    BrokerDataRequestTask mTask;
    FragmentManager mFragmentManager;

    private BrokerDetailSummaryFragment mSummary;
    private BrokerDetailHotHouseFragment mHouseListFragment;

    @OnClick({R.id.btn_goback,R.id.btn_share,R.id.iv_new_house_small})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_goback:
            case R.id.iv_new_house_small:
                finish();
                break;
            case R.id.btn_share:
                showShare();
                break;
            default:
                LogUtils.e("default");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broker_detail);
        ViewUtils.inject(this);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        mTask = new BrokerDataRequestTask(this);
        // The launching intent must carry extras. A missing "BrokerId" key reads as 0.
        mTask.execute(extras.getInt("BrokerId"));

        init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a task in the RUNNING state is cancelled; cancel(true) may also interrupt its
        // worker thread.
        if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
            mTask.cancel(true);
        }
    }

    @Override
    public void onDataArrived(BrokerMod data) {
        mBrokerMod = data;

        // The broker is always stored first, even when it cannot be shown yet. The screen is
        // updated only when the data and every view and fragment are present, so a null result
        // leaves the screen unchanged.
        if (mBrokerMod != null && tvTitle != null && mSummary != null && mHouseListFragment != null) {
            // The title reads as the broker's user name followed by "的店铺", for example "张三的店铺".
            tvTitle.setText(mBrokerMod.getUserName() + "的店铺");

            mSummary.Init(mBrokerMod);

            mHouseListFragment.Init(mBrokerMod);
        }
    }

    @Override
    public void onFilterChanged() {
    }

    @Override
    public void onRequestData() {

    }

    /**
     * Both fragments are declared in the layout, so they are found by id rather than added here.
     */
    public void init() {

        mFragmentManager = getFragmentManager();

        mSummary = (BrokerDetailSummaryFragment) mFragmentManager
                .findFragmentById(R.id.fl_summary);

        mHouseListFragment = (BrokerDetailHotHouseFragment) mFragmentManager.findFragmentById(R.id.fl_broker_hot_house);

    }
    private void showShare() {
        // Sharing does nothing until broker data has arrived.
        if(mBrokerMod != null) {
            ShareSDK.initSDK(BrokerDetailActivity.this);
            OnekeyShare oks = new OnekeyShare();
            oks.setNotification(R.drawable.ic_launcher,
                    BrokerDetailActivity.this.getString(R.string.app_name));
            oks.setTitle("安家经纪人店铺");
            oks.setTitleUrl("http://shop.portal.example/dp/"+mBrokerMod.getId());
            // The share text lists the broker name, the count of houses for sale and the count for
            // rent, one per line.
            oks.setText("经纪人: "+mBrokerMod.getUserName()+"\n出售房源: "+mBrokerMod.getSecondCount()+"套\n出租房源: "+mBrokerMod.getRentalCount()+"套");
            oks.setImageUrl(mBrokerMod.getUserImage());
            oks.setSite("掌上安家");
            oks.setSiteUrl("http://www.portal.example/");
            oks.setUrl("http://shop.portal.example/dp/"+mBrokerMod.getId());
            oks.show(BrokerDetailActivity.this);
        }

    }
}
