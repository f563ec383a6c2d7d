/*
 * Draws a community's monthly average-price history as an achartengine line chart inside the chart
 * FrameLayout. Init turns the price list into one series indexed 0..n-1 and labels each point with
 * its month. It rounds the Y range to whole thousands and opens on the last seven points.
 * InitRender fixes colors, sizes and pan/zoom limits. Init and setTitle need the views that
 * onCreateView injects, so they must run after it.
 */
package com.fendafen.android.hlw.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;

import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 房源所在小区的历史均价走势图
 */
public class HouseDetailHistoryPriceFragment extends Fragment {

	@ViewInject(R.id.tv_price_history_title)
	TextView tvTitle;

	@ViewInject(R.id.chart)
	FrameLayout flChart;

	private Context mContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_secondhandhouse_historyprice,
				container, false);
		mContext = v.getContext();
		ViewUtils.inject(this, v);
		return v;
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	public void Init(List<Double> lstPrice, List<Integer> lstMonth, int color,
			String yTitle) {
		// With either list missing, the chart is left unchanged.
		if (lstPrice == null || lstMonth == null) {
			return;
		}

		XYMultipleSeriesRenderer renderer = InitRender(color, yTitle);
		XYSeries series = new XYSeries("均价 ");
		// Both bounds are truncated to int. max starts at 0, and min is forced to the first price
		// by the i == 0 check.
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
			series.add(i, p);
			// lstMonth must be at least as long as lstPrice, or get throws
			// IndexOutOfBoundsException. A month of 3 is labelled "3月".
			renderer.addXTextLabel(i, String.valueOf(lstMonth.get(i)) + "月");
		}
		// Integer division truncates toward zero. For prices from 23450 to 25800, the Y axis runs
		// from (22450/1000)*1000 = 22000 to (27800/1000)*1000 = 27000, leaving more room above
		// than below.
		renderer.setYAxisMin(((min - 1000) / 1000) * 1000);
		renderer.setYAxisMax(((max + 2000) / 1000) * 1000);
		// Only the last seven points are visible at first, e.g. 12 points show x 5 to 12. Fewer
		// than 7 start at 0.
		renderer.setXAxisMin(Math.max(0, cnt - 7));
		renderer.setXAxisMax(cnt);

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(series);
		GraphicalView chartView = ChartFactory.getLineChartView(mContext,
				dataset, renderer);
		renderer.setClickEnabled(false);

		// Clearing first means a repeated Init replaces the old chart instead of stacking a second
		// one.
		flChart.removeAllViews();
		flChart.addView(chartView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private XYMultipleSeriesRenderer InitRender(int color, String yTitle) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(getResources().getColor(R.color.white));
		renderer.setMarginsColor(getResources().getColor(R.color.white));
		renderer.setLabelsColor(color);

		renderer.setYTitle(yTitle);
		renderer.setYLabelsAlign(Paint.Align.RIGHT, 0);
		renderer.setYLabelsColor(0, getResources().getColor(R.color.black));
		renderer.setXLabelsColor(getResources().getColor(R.color.black));

		renderer.setAxisTitleTextSize(24);
		renderer.setChartTitleTextSize(20);
		renderer.setLabelsTextSize(15);
		renderer.setLegendTextSize(15);

		renderer.setMargins(new int[] { 50, 70, 10, 20 });
		renderer.setZoomButtonsVisible(false);
		renderer.setPointSize(8);
		renderer.setShowGridX(true);
		// No numeric X labels are drawn, so only the month text labels added in Init appear.
		renderer.setXLabels(0);
		// Panning works along X only, so the user can scroll back through older months while the Y
		// range stays fixed.
		renderer.setPanEnabled(true, false);
		renderer.setExternalZoomEnabled(true);
		// Limits how far the X axis can be zoomed in.
		renderer.setZoomInLimitX(6);
		// 设置X上坐标轴间的间距
		renderer.setXLabelsPadding(200);

		XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
		seriesRenderer.setColor(color);
		seriesRenderer.setDisplayChartValues(true);
		seriesRenderer.setDisplayChartValuesDistance(40);
		seriesRenderer.setChartValuesSpacing(10);
		seriesRenderer.setChartValuesTextSize(16);
		seriesRenderer.setPointStyle(PointStyle.CIRCLE);
		seriesRenderer.setFillPoints(true);
		seriesRenderer.setLineWidth(4);
		renderer.addSeriesRenderer(seriesRenderer);
		return renderer;
	}
}
