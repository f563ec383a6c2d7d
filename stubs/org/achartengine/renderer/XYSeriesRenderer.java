// Stand-in for AChartEngine's XYSeriesRenderer, written from the app's caller (CommunityHistoryPriceFragment):
// how one series is drawn.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {

	/**
	 * Starts at 0, transparent, in this stub, unlike AChartEngine, whose series renderers start
	 * blue until setColor.
	 */
	public int color;
	public boolean displayChartValues;
	public int chartValuesDistance;
	public float chartValuesSpacing;
	public float chartValuesTextSize = 10;
	public PointStyle pointStyle;
	public boolean fillPoints;
	public float lineWidth = 1;

	public void setColor(int color) {
		this.color = color;
	}

	public void setDisplayChartValues(boolean display) {
		displayChartValues = display;
	}

	public void setDisplayChartValuesDistance(int distance) {
		chartValuesDistance = distance;
	}

	public void setChartValuesSpacing(float spacing) {
		chartValuesSpacing = spacing;
	}

	public void setChartValuesTextSize(float size) {
		chartValuesTextSize = size;
	}

	public void setPointStyle(PointStyle style) {
		pointStyle = style;
	}

	public void setFillPoints(boolean fill) {
		fillPoints = fill;
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}
}
