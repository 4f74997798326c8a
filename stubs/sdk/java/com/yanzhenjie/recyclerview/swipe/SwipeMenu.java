// Stand-in for the old swipe-menu RecyclerView library's com.yanzhenjie.recyclerview.swipe.SwipeMenu (not served here):
// hands on to the served com.yanzhenjie.recyclerview.SwipeMenu.
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenu {
    private final com.yanzhenjie.recyclerview.SwipeMenu menu;

    SwipeMenu(com.yanzhenjie.recyclerview.SwipeMenu menu) {
        this.menu = menu;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menu.addMenuItem(item);
    }
}
