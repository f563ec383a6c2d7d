// Stand-in for AChartEngine's XYMultipleSeriesRenderer, written from the app's caller
// (CommunityHistoryPriceFragment): the look of a chart (colours, sizes, margins, axis ranges, text labels
// along X) and the renderers of its series. GraphicalView reads the fields.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XYMultipleSeriesRenderer {

	public boolean applyBackgroundColor;
	public int backgroundColor = Color.BLACK;
	public int marginsColor = Color.BLACK;
	public int labelsColor = Color.LTGRAY;
	public String yTitle = "";
	public Paint.Align yLabelsAlign = Paint.Align.CENTER;
	public int yLabelsColor = Color.LTGRAY;
	public int xLabelsColor = Color.LTGRAY;
	public float labelsTextSize = 10;
	public float axisTitleTextSize = 12;
	public float chartTitleTextSize = 15;
	public float legendTextSize = 12;
	/** top, left, bottom, right */
	public int[] margins = { 20, 30, 10, 20 };
	public float pointSize = 3;
	public boolean showGridX;
	/** how many numbered X labels; the app uses 0 and only its text labels */
	public int xLabels;
	public boolean panX = true;
	public boolean panY = true;
	public boolean zoomButtonsVisible;
	public boolean externalZoomEnabled;
	public double zoomInLimitX;
	public float xLabelsPadding;
	public boolean clickEnabled;
	public double xAxisMin = Double.NaN;
	public double xAxisMax = Double.NaN;
	public double yAxisMin = Double.NaN;
	public double yAxisMax = Double.NaN;
	public final Map<Double, String> xTextLabels = new LinkedHashMap<Double, String>();
	public final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();

	public void setApplyBackgroundColor(boolean apply) {
		applyBackgroundColor = apply;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public void setYTitle(String title) {
		yTitle = title;
	}

	/**
	 * The scale argument is ignored, so this stub keeps one Y-label alignment for the whole chart,
	 * unlike AChartEngine, which stores one per Y scale.
	 */
	public void setYLabelsAlign(Paint.Align align, int scale) {
		yLabelsAlign = align;
	}

	/**
	 * The scale argument is ignored here too, so this stub keeps one Y-label colour, unlike
	 * AChartEngine, which keeps one per Y scale.
	 */
	public void setYLabelsColor(int scale, int color) {
		yLabelsColor = color;
	}

	public void setXLabelsColor(int color) {
		xLabelsColor = color;
	}

	public void setLabelsTextSize(float size) {
		labelsTextSize = size;
	}

	public void setAxisTitleTextSize(float size) {
		axisTitleTextSize = size;
	}

	public void setChartTitleTextSize(float size) {
		chartTitleTextSize = size;
	}

	public void setLegendTextSize(float size) {
		legendTextSize = size;
	}

	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public void setZoomButtonsVisible(boolean visible) {
		zoomButtonsVisible = visible;
	}

	public void setPointSize(float size) {
		pointSize = size;
	}

	public void setShowGridX(boolean show) {
		showGridX = show;
	}

	public void setXLabels(int count) {
		xLabels = count;
	}

	public void setPanEnabled(boolean x, boolean y) {
		panX = x;
		panY = y;
	}

	public void setExternalZoomEnabled(boolean enabled) {
		externalZoomEnabled = enabled;
	}

	public void setZoomInLimitX(double limit) {
		zoomInLimitX = limit;
	}

	public void setXLabelsPadding(float padding) {
		xLabelsPadding = padding;
	}

	public void setClickEnabled(boolean enabled) {
		clickEnabled = enabled;
	}

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public void setXAxisMin(double min) {
		xAxisMin = min;
	}

	public void setXAxisMax(double max) {
		xAxisMax = max;
	}

	public void setYAxisMin(double min) {
		yAxisMin = min;
	}

	public void setYAxisMax(double max) {
		yAxisMax = max;
	}
}
