// Stand-in for the swipe-menu RecyclerView library's SwipeMenuCreator (com.yanzhenjie.recyclerview.swipe),
// written from the app's callers: fills the left and right menus of a row of the given view type.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
