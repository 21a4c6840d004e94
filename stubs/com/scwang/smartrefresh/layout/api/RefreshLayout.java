// Stand-in for the SmartRefreshLayout 1.x API type com.scwang.smartrefresh.layout.api.RefreshLayout, written
// from the app's callers: the type of the layout handed to listeners and header/footer callbacks.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
