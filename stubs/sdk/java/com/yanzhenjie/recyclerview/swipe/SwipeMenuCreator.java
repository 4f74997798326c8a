// Stand-in for the old swipe-menu RecyclerView library's com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator (not served
// here): builds a row's left and right menus.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
