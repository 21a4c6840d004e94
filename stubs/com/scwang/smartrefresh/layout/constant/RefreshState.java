// Stand-in for the SmartRefreshLayout 1.x enum com.scwang.smartrefresh.layout.constant.RefreshState, written
// from the app's callers: the states a header or footer is told about.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, ReleaseToRefresh, ReleaseToLoad, Refreshing, Loading, LoadReleased
}
