// Stand-in for the old swipe-menu RecyclerView library's com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener (not
// served here): told which menu item of which row was tapped.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
