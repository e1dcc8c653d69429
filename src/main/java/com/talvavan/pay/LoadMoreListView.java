/*
 * A ListView that asks a listener for more data when the user scrolls near the end. Its own scroll
 * listener forwards every event to an optional outside one and calls onScrollBottom near the
 * bottom. triggerLoadMore then shows the footer's loading state and calls onLoadMore once. The
 * caller must enable loading with setHasMore(true) and clear the busy flag with setLoadCompleted
 * after each load.
 */
package com.talvavan.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滑动到底部加载更多ListView
 */
public class LoadMoreListView extends ListView {

	//是否正在加载
	private boolean isLoading = false;
	//加载更多Mask View
	private FooterView footerView;
	//加载更多触发器
	private LoadMoreListener loadMoreListener;
	//代理的Listener
	private OnScrollListener scrollListener;
	//是否禁止加载更多
	private boolean loadMoreBlocked = false;
	//是否有更多
	private boolean hasMore = false;

	public LoadMoreListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Registered through super so this listener stays in place; outside listeners go through
		// setScrollListener, since calling setOnScrollListener would replace this one.
		super.setOnScrollListener(new OnScrollListener() {
			// Starts at -1, so scroll callbacks before the first state change, such as those from
			// layout, never trigger loading.
			int lastScrollState = -1;//上次滚动状态

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (scrollListener != null) {
					scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}

				// Fires when the last visible position reaches the second-to-last item or beyond:
				// with 20 items, first 12 and 7 visible, 19 >= 19 triggers.
				if (firstVisibleItem + visibleItemCount >= totalItemCount - 1
					&& (lastScrollState == OnScrollListener.SCROLL_STATE_FLING || lastScrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)) {
					onScrollBottom();
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollListener != null) {
					scrollListener.onScrollStateChanged(view, scrollState);
				}
				lastScrollState = scrollState;
			}
		});
	}

	private void onScrollBottom() {
		if (loadMoreBlocked) {
			return;
		}
		triggerLoadMore();
	}

	private void triggerLoadMore() {
		if (!isLoading && hasMore) {
			// isLoading stays set until setLoadCompleted is called, so further scroll events do not call onLoadMore again.
			isLoading = true;
			if (footerView != null) {
				// 加载中
				footerView.setMaskState(1);
			}

			if (loadMoreListener != null) {
				loadMoreListener.onLoadMore();
			}
		}
	}

	public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void setLoadCompleted() {
		this.isLoading = false;
	}

	public void setLoadMoreView(FooterView footerView) {
		this.footerView = footerView;
		// A click on the footer retries through the same isLoading and hasMore checks.
		this.footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				triggerLoadMore();
			}
		});
	}

	public void setScrollListener(OnScrollListener onScrollListener) {
		this.scrollListener = onScrollListener;
	}

	public interface LoadMoreListener {
		public void onLoadMore();
	}

}
