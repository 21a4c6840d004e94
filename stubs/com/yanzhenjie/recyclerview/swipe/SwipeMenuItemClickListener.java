// Stand-in for the swipe-menu RecyclerView library's SwipeMenuItemClickListener
// (com.yanzhenjie.recyclerview.swipe), written from the app's callers.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
