/*
 * Shows a community's monthly price history as two line charts, one for sale prices and one for
 * rental prices, swapped inside one container by two tab labels. onCreateView builds the
 * renderers, then the datasets, then the chart views, and shows the sale chart first. The host
 * then passes price and month lists to the two Init methods, which append points and month labels,
 * fit the axes and repaint. Each chart keeps its own renderer, dataset and series, filled only
 * through these methods.
 */
package com.fendafen.android.hlw.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.util.LogUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class CommunityHistoryPriceFragment extends Fragment {

	/**
	 * The container holds at most one chart view at a time.
	 */
	@ViewInject(R.id.chart)
	LinearLayout ll_chart;

	@ViewInject(R.id.tv_sold_price_history)
	TextView tvSecondHand;

	@ViewInject(R.id.tv_rental_price_history)
	TextView tvRentalHand;

	private HouseMod mHouseMod;


	private Context mContext;

	private XYMultipleSeriesRenderer mRenderer1;
	private XYMultipleSeriesRenderer mRenderer2;

	private XYSeriesRenderer mCurrentRenderer;

	private String mDateFormat;

	private GraphicalView mChartView1;
	private GraphicalView mChartView2;

	private XYSeries mCurrentSeries1;
	private XYSeries mCurrentSeries2;

	private XYMultipleSeriesDataset mDataset1;
	private XYMultipleSeriesDataset mDataset2;

	private View mView;

	/**
	 * Holds the view id of the selected tab. Taps on that tab are ignored. It starts as the sale
	 * tab, matching the chart added in InitChartView.
	 */
	private int mCurrentView;

	@OnClick({ R.id.tv_sold_price_history, R.id.tv_rental_price_history })
	public void onClick(View v) {
		if (v.getId() != mCurrentView) {
			mCurrentView = v.getId();
			// Clears the container before adding the other chart, so the two charts never stack
			// and a chart view is never added twice.
			ll_chart.removeAllViews();
			switch (mCurrentView) {
			case R.id.tv_sold_price_history: // 成交历史
				tvSecondHand.setSelected(true);
				tvSecondHand.setTextColor(getResources()
						.getColor(R.color.green));
				tvRentalHand.setSelected(false);
				tvRentalHand.setTextColor(getResources().getColor(
						R.color.tv_black));
				ll_chart.addView(mChartView1);
				break;
			case R.id.tv_rental_price_history: // 出租历史
				tvSecondHand.setSelected(false);
				tvSecondHand.setTextColor(getResources().getColor(
						R.color.tv_black));
				tvRentalHand.setSelected(true);
				tvRentalHand.setTextColor(getResources()
						.getColor(R.color.green));
				ll_chart.addView(mChartView2);
				break;
			default:
				LogUtils.e("default");
				break;
			}
		}

	}

	/**
	 * The order matters: injection must come before InitChartView, which uses ll_chart. The
	 * renderers and datasets must exist before the chart views are built from them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_community_historyprice,
				container, false);

		mContext = mView.getContext();

		ViewUtils.inject(this, mView);

		InitRender();
		InitDataSets();
		InitChartView();
		tvSecondHand.setSelected(true);
		mCurrentView = R.id.tv_sold_price_history;
		return mView;
	}

	/**
	 * The series are created in onCreateView, so this must run after it. Both lists are read by
	 * the same index, so lstMonth needs at least as many entries as lstPrice. Each call appends to
	 * the existing series rather than replacing it.
	 */
	public void InitSecondHandhousePrice(List<Double> lstPrice,
			List<Integer> lstMonth) {

		if (lstPrice == null || lstMonth == null) {
			return;
		}

		// max starts at 0, so it never drops below 0. The first point seeds min through the i == 0
		// test, so min is the true minimum, truncated to an int.
		int max = 0, min = 0;
		int cnt = lstPrice.size();
		for (int i = 0; i < cnt; i++) {
			double p = lstPrice.get(i);
			if (max < p) {
				max = (int) (p);
			}
			if (min > p || i == 0) {
				min = (int) (p);
			}
			// X is the point's index, not its month. The month is shown only through the text
			// label placed at that index.
			mCurrentSeries1.add(i, p);
			mRenderer1
					.addXTextLabel(i, String.valueOf(lstMonth.get(i)) + "月");
		}
		// Integer division rounds the padded bounds to thousands. For example, min 12345 gives
		// 11345/1000 = 11, so the axis starts at 11000. Max 15678 gives 17678/1000 = 17, so the
		// axis ends at 17000.
		mRenderer1.setYAxisMin(((min - 1000) / 1000) * 1000);
		mRenderer1.setYAxisMax(((max + 2000) / 1000) * 1000);
		// The initial window spans at most the last seven index positions. For example, 12 points
		// give the range 5 to 12, and 4 points give 0 to 4.
		mRenderer1.setXAxisMin(Math.max(0, cnt - 7));
		mRenderer1.setXAxisMax(cnt);
		if (mChartView1 != null) {
			mChartView1.repaint();
		}

	}

	/**
	 * Mirrors InitSecondHandhousePrice with the same bounds arithmetic, but fills the rental
	 * series and renderer.
	 */
	public void InitRentalhousePrice(List<Double> lstPrice,
			List<Integer> lstMonth) {
		if (lstPrice == null || lstMonth == null) {
			return;
		}

		int max = 0, min = 0;
		int cnt = lstPrice.size();
		for (int i = 0; i < cnt; i++) {
			double p = lstPrice.get(i);
			if (max < p) {
				max = (int) (p);
			}
			if (min > p || i == 0) {
				min = (int) (p);
			}
			mCurrentSeries2.add(i, p);
			mRenderer2
					.addXTextLabel(i, String.valueOf(lstMonth.get(i)) + "月");
		}
		mRenderer2.setYAxisMin(((min - 1000) / 1000) * 1000);
		mRenderer2.setYAxisMax(((max + 2000) / 1000) * 1000);
		mRenderer2.setXAxisMin(Math.max(0, cnt - 7));
		mRenderer2.setXAxisMax(cnt);
		if (mChartView2 != null) {
			mChartView2.repaint();
		}
	}

	/**
	 * Builds the two chart renderers with identical layout. The sale chart uses green with a
	 * per-square-meter axis title, and the rental chart uses orange with a per-month title.
	 */
	private void InitRender() {

		mRenderer1 = new XYMultipleSeriesRenderer();
		mRenderer1.setApplyBackgroundColor(true);
		mRenderer1.setBackgroundColor(getResources().getColor(R.color.white));
		mRenderer1.setMarginsColor(getResources().getColor(R.color.white));
		mRenderer1.setLabelsColor(getResources().getColor(R.color.green));

		mRenderer1.setYTitle("单位：元/平米");
		mRenderer1.setYLabelsAlign(Paint.Align.RIGHT, 0);
		mRenderer1.setYLabelsColor(0, getResources().getColor(R.color.black));
		mRenderer1.setXLabelsColor(getResources().getColor(R.color.black));

		mRenderer1.setLabelsTextSize(18);
		mRenderer1.setAxisTitleTextSize(24);
		mRenderer1.setChartTitleTextSize(20);
		mRenderer1.setLabelsTextSize(15);
		mRenderer1.setLegendTextSize(15);

		mRenderer1.setMargins(new int[] { 50, 70, 10, 20 });
		mRenderer1.setZoomButtonsVisible(false);
		mRenderer1.setPointSize(8);
		mRenderer1.setShowGridX(true);
		// Zero numeric X labels means only the month text labels added by the Init methods appear
		// on the X axis.
		mRenderer1.setXLabels(0);
		// Panning is allowed along X only, so the Y range set from the data stays fixed.
		mRenderer1.setPanEnabled(true, false);

		mRenderer1.setExternalZoomEnabled(true);
		mRenderer1.setZoomInLimitX(6);
		// 设置X上坐标轴间的间距
		mRenderer1.setXLabelsPadding(200);

		XYSeriesRenderer renderer = new XYSeriesRenderer();
		renderer.setColor(getResources().getColor(R.color.green));
		renderer.setDisplayChartValues(true);
		renderer.setDisplayChartValuesDistance(40);
		renderer.setChartValuesSpacing(10);
		renderer.setChartValuesTextSize(16);
		renderer.setPointStyle(PointStyle.CIRCLE);
		renderer.setFillPoints(true);
		renderer.setLineWidth(4);
		mRenderer1.addSeriesRenderer(renderer);
		
		mRenderer2 = new XYMultipleSeriesRenderer();
		mRenderer2.setApplyBackgroundColor(true);
		mRenderer2.setBackgroundColor(getResources().getColor(R.color.white));
		mRenderer2.setMarginsColor(getResources().getColor(R.color.white));
		mRenderer2.setLabelsColor(getResources().getColor(R.color.orange));

		mRenderer2.setYTitle("单位：元/月");
		mRenderer2.setYLabelsAlign(Paint.Align.RIGHT, 0);
		mRenderer2.setYLabelsColor(0, getResources().getColor(R.color.black));
		mRenderer2.setXLabelsColor(getResources().getColor(R.color.black));

		mRenderer2.setLabelsTextSize(18);
		mRenderer2.setAxisTitleTextSize(24);
		mRenderer2.setChartTitleTextSize(20);
		mRenderer2.setLabelsTextSize(15);
		mRenderer2.setLegendTextSize(15);

		mRenderer2.setMargins(new int[] { 50, 70, 10, 20 });
		mRenderer2.setZoomButtonsVisible(false);
		mRenderer2.setPointSize(8);
		mRenderer2.setShowGridX(true);
		mRenderer2.setXLabels(0);
		mRenderer2.setPanEnabled(true, false);
		mRenderer2.setExternalZoomEnabled(true);
		mRenderer2.setZoomInLimitX(6);
		// 设置X上坐标轴间的间距
		mRenderer2.setXLabelsPadding(200);

		XYSeriesRenderer renderer2 = new XYSeriesRenderer();
		renderer2.setColor(getResources().getColor(R.color.orange));
		renderer2.setDisplayChartValues(true);
		renderer2.setDisplayChartValuesDistance(40);
		renderer2.setChartValuesSpacing(10);
		renderer2.setChartValuesTextSize(16);
		renderer2.setPointStyle(PointStyle.CIRCLE);
		renderer2.setFillPoints(true);
		renderer2.setLineWidth(4);
		mRenderer2.addSeriesRenderer(renderer2);
		
	}

	/**
	 * Each dataset holds exactly one series. The Init methods add points to the series, which the
	 * chart reads through its dataset.
	 */
	private void InitDataSets() {
		String seriesTitle = "成交价格 ";
		mCurrentSeries1 = new XYSeries(seriesTitle);

		mDataset1 = new XYMultipleSeriesDataset();
		mDataset1.addSeries(mCurrentSeries1);

		seriesTitle = "租赁价格 ";
		mCurrentSeries2 = new XYSeries(seriesTitle);

		mDataset2 = new XYMultipleSeriesDataset();
		mDataset2.addSeries(mCurrentSeries2);

	}

	/**
	 * Both chart views are created up front so onClick can swap them without rebuilding. Only the
	 * sale chart is added here, filling the container.
	 */
	private void InitChartView() {
		mChartView1 = ChartFactory.getLineChartView(mContext, mDataset1,
				mRenderer1);
		mRenderer1.setClickEnabled(false);

		mChartView2 = ChartFactory.getLineChartView(mContext, mDataset2,
				mRenderer2);
		mRenderer2.setClickEnabled(false);

		ll_chart.addView(mChartView1, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

}
