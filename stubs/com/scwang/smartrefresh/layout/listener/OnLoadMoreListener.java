// Stand-in for the SmartRefreshLayout 1.x listener com.scwang.smartrefresh.layout.listener.OnLoadMoreListener,
// written from the app's callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
