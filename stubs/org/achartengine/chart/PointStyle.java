// Stand-in for AChartEngine's PointStyle, written from the app's caller (CommunityHistoryPriceFragment).
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE
}
