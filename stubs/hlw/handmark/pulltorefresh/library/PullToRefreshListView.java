// Stand-in for PullToRefreshListView of the Android-PullToRefresh library (repackaged under hlw.handmark),
// written from the app's callers: a PullToRefreshBase around a ListView, used from layout XML.
package hlw.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The list's first row is the library's (here empty) header: callers count their items from position 1 (NewHouseActivity). */
	@Override
	protected ListView createRefreshableView(Context context) {
		ListView list = new ListView(context);
		// Unlike the library, this header holds no loading view and no footer is added.
		list.addHeaderView(new View(context), null, false);
		return list;
	}

	@Override
	protected boolean isReadyForPull() {
		ListView list = getRefreshableView();
		return list.getChildCount() == 0 || list.getFirstVisiblePosition() <= list.getHeaderViewsCount()
				&& list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	/** Set by xutils' @OnItemClick, which finds it on this view by name. */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
