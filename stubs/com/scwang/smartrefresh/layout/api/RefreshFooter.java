// Stand-in for the SmartRefreshLayout 1.x API type com.scwang.smartrefresh.layout.api.RefreshFooter, written
// from the app's callers: marks a footer view; the layout passes its no-more-data flag on to it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
    boolean setNoMoreData(boolean noMoreData);
}
