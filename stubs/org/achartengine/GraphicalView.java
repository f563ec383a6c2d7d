// Stand-in for AChartEngine's GraphicalView, written from the app's caller (CommunityHistoryPriceFragment):
// draws the dataset's series as lines with points (and their values) in the renderer's colours, with Y
// labels and title, the X text labels, the X grid and a legend of series titles; a horizontal drag pans X.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Draws a line chart straight from the dataset and renderer, and a drag can only move it sideways.
 * AChartEngine's GraphicalView instead hands drawing to a chart object of any type and also offers
 * zooming and vertical panning.
 */
public class GraphicalView extends View {

	private final XYMultipleSeriesDataset mDataset;
	private final XYMultipleSeriesRenderer mRenderer;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private double mXMin, mXMax, mYMin, mYMax;
	private float mLeft, mTop, mRight, mBottom;
	private float mDownX;

	GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		mDataset = dataset;
		mRenderer = renderer;
	}

	public void repaint() {
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		XYMultipleSeriesRenderer r = mRenderer;
		mLeft = r.margins[1];
		mTop = r.margins[0];
		mRight = getWidth() - r.margins[3];
		mBottom = getHeight() - r.margins[2] - 2 * r.legendTextSize;
		findRanges();

		canvas.drawColor(r.marginsColor);
		if (r.applyBackgroundColor) {
			mPaint.setColor(r.backgroundColor);
			mPaint.setStyle(Paint.Style.FILL);
			canvas.drawRect(mLeft, mTop, mRight, mBottom, mPaint);
		}
		mPaint.setStrokeWidth(1);
		mPaint.setColor(Color.LTGRAY);
		canvas.drawLine(mLeft, mTop, mLeft, mBottom, mPaint);
		canvas.drawLine(mLeft, mBottom, mRight, mBottom, mPaint);

		mPaint.setTextSize(r.labelsTextSize);
		mPaint.setTextAlign(r.yLabelsAlign);
		for (int i = 0; i <= 5; i++) {
			double y = mYMin + i * (mYMax - mYMin) / 5;
			mPaint.setColor(r.yLabelsColor);
			float x = r.yLabelsAlign == Paint.Align.LEFT ? mLeft + 4 : mLeft - 4;
			canvas.drawText(format(y), x, py(y) + r.labelsTextSize / 3, mPaint);
		}
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (Map.Entry<Double, String> label : r.xTextLabels.entrySet()) {
			double x = label.getKey();
			if (x < mXMin || x > mXMax) {
				continue;
			}
			if (r.showGridX) {
				mPaint.setColor(Color.LTGRAY);
				canvas.drawLine(px(x), mTop, px(x), mBottom, mPaint);
			}
			mPaint.setColor(r.xLabelsColor);
			canvas.drawText(label.getValue(), px(x), mBottom + r.labelsTextSize + 2, mPaint);
		}
		mPaint.setColor(r.labelsColor);
		mPaint.setTextSize(r.axisTitleTextSize);
		canvas.save();
		canvas.rotate(-90, r.axisTitleTextSize, (mTop + mBottom) / 2);
		canvas.drawText(r.yTitle, r.axisTitleTextSize, (mTop + mBottom) / 2, mPaint);
		canvas.restore();

		float legendX = mLeft;
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			XYSeriesRenderer sr = r.seriesRenderers.get(s);
			drawSeries(canvas, series, sr);
			float legendY = getHeight() - r.legendTextSize / 2;
			mPaint.setColor(sr.color);
			mPaint.setStrokeWidth(sr.lineWidth);
			canvas.drawLine(legendX, legendY - r.legendTextSize / 3, legendX + 30, legendY - r.legendTextSize / 3, mPaint);
			mPaint.setTextSize(r.legendTextSize);
			mPaint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(series.getTitle(), legendX + 36, legendY, mPaint);
			legendX += 50 + mPaint.measureText(series.getTitle());
		}
	}

	private void drawSeries(Canvas canvas, XYSeries series, XYSeriesRenderer sr) {
		canvas.save();
		canvas.clipRect(mLeft - mRenderer.pointSize, 0, mRight + mRenderer.pointSize, mBottom);
		mPaint.setColor(sr.color);
		mPaint.setStrokeWidth(sr.lineWidth);
		mPaint.setStyle(Paint.Style.STROKE);
		Path path = new Path();
		for (int i = 0; i < series.getItemCount(); i++) {
			if (i == 0) {
				path.moveTo(px(series.getX(i)), py(series.getY(i)));
			} else {
				path.lineTo(px(series.getX(i)), py(series.getY(i)));
			}
		}
		canvas.drawPath(path, mPaint);
		mPaint.setStyle(sr.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
		mPaint.setTextSize(sr.chartValuesTextSize);
		mPaint.setTextAlign(Paint.Align.CENTER);
		float lastValueX = -Float.MAX_VALUE;
		for (int i = 0; i < series.getItemCount(); i++) {
			float x = px(series.getX(i));
			float y = py(series.getY(i));
			canvas.drawCircle(x, y, mRenderer.pointSize, mPaint);
			if (sr.displayChartValues && x - lastValueX >= sr.chartValuesDistance) {
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawText(format(series.getY(i)), x, y - sr.chartValuesSpacing, mPaint);
				mPaint.setStyle(sr.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
				lastValueX = x;
			}
		}
		mPaint.setStyle(Paint.Style.FILL);
		canvas.restore();
	}

	/** The axis ranges: the renderer's where set and not empty, otherwise around the data. */
	private void findRanges() {
		double xMin = Double.MAX_VALUE, xMax = -Double.MAX_VALUE, yMin = Double.MAX_VALUE, yMax = -Double.MAX_VALUE;
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				xMin = Math.min(xMin, series.getX(i));
				xMax = Math.max(xMax, series.getX(i));
				yMin = Math.min(yMin, series.getY(i));
				yMax = Math.max(yMax, series.getY(i));
			}
		}
		mXMin = Double.isNaN(mRenderer.xAxisMin) ? xMin : mRenderer.xAxisMin;
		mXMax = Double.isNaN(mRenderer.xAxisMax) ? xMax : mRenderer.xAxisMax;
		mYMin = Double.isNaN(mRenderer.yAxisMin) ? yMin : mRenderer.yAxisMin;
		mYMax = Double.isNaN(mRenderer.yAxisMax) ? yMax : mRenderer.yAxisMax;
		if (!(mXMin < mXMax)) {
			mXMin = xMin <= xMax ? xMin - 1 : 0;
			mXMax = xMin <= xMax ? xMax + 1 : 1;
		}
		if (!(mYMin < mYMax)) {
			mYMin = yMin <= yMax ? yMin - 1 : 0;
			mYMax = yMin <= yMax ? yMax + 1 : 1;
		}
	}

	private float px(double x) {
		return (float) (mLeft + (x - mXMin) / (mXMax - mXMin) * (mRight - mLeft));
	}

	private float py(double y) {
		return (float) (mBottom - (y - mYMin) / (mYMax - mYMin) * (mBottom - mTop));
	}

	private static String format(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.1f", v);
	}

	/**
	 * Only panX is checked here: there is no pinch zoom, no Y panning and no pan limits, all of
	 * which the library's touch handling applies when they are enabled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mRenderer.panX) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE && mRight > mLeft) {
			double shift = (mDownX - event.getX()) / (mRight - mLeft) * (mXMax - mXMin);
			mRenderer.setXAxisMin(mXMin + shift);
			mRenderer.setXAxisMax(mXMax + shift);
			invalidate();
		}
		mDownX = event.getX();
		return true;
	}
}
