// Stand-in for the SmartRefreshLayout 1.x listener com.scwang.smartrefresh.layout.listener.OnRefreshListener,
// written from the app's callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
