// Stand-in for the swipe-menu RecyclerView library's SwipeMenu (com.yanzhenjie.recyclerview.swipe), written
// from the app's callers: the list of items on one side of a row.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    int width() {
        int w = 0;
        for (SwipeMenuItem item : items) {
            w += item.width;
        }
        return w;
    }
}
