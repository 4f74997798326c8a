/*
 * Robolectric tests of the store: browsing goods by category, searching, and the goods detail
 * screen with its cart badge, collect toggle and share menu. They also check that the store tab's
 * chat listener is removed when the screen is destroyed. Each test logs a fresh user in through
 * login, which writes a user row and sets the application's user id. login and row are also used
 * by the other store tests. Loaded data is read only after TestBackend.await or settle, and pager
 * pages are found through their fragment tags.
 */
package com.dradera.bloodpressure.main.store;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.main.MainActivity;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Db;
import backend.Db.Row;

import static com.dradera.bloodpressure.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Store tab: browse by category, search, goods detail, add to cart, collect, share. */
@RunWith(RobolectricTestRunner.class)
public class StoreGoodsScreenTest {

    private Db db;

    @Before
    public void setUp() {
        db = TestBackend.get().db;
    }


    /** Lays the list out and returns the row at pos. */
    static View row(RecyclerView rv, int pos) {
        // Measures exactly 1080 by 1920 and lays the list out, so view holders exist for the rows
        // that fit. For a position that has no holder after layout,
        // findViewHolderForAdapterPosition gives null and this throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static int icon(TextView v) {
        // Index 1 of the compound drawables is the top one. Its shadow gives the resource id the
        // drawable was created from.
        return shadowOf(v.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    static String login(Db db, String tel, String money) {
        // money may be null, and the user row then has no usable balance. integral always starts
        // at "0".
        String uid = db.insert("user", new Row().with("tel", tel).with("money", money).with("integral", "0")).str("id");
        BpApplication.getInstance().setUserId(uid);
        return uid;
    }

    /** The goods list of the store pager's page pos. */
    private static RecyclerView goodsPage(MainActivity main, int pos) {
        // Searches the activity's support fragments for the store fragment, then looks for the
        // pager page inside it.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoreFragment) {
                // android:switcher followed by the pager id and the position is the tag that
                // FragmentPagerAdapter gives its pages. It gives null until that page has been
                // created.
                android.support.v4.app.Fragment page = f.getChildFragmentManager()
                        .findFragmentByTag("android:switcher:" + R.id.vp_goods + ":" + pos);
                // Returns null until the page has built its view, which is why callers test for
                // null inside their waits.
                return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.rv_goods);
            }
        }
        return null;
    }

    @Test
    public void browseByCategoryAndSearch() {
        login(db, "13900001101", "0.00");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_store));
        final TabLayout tabs = main.findViewById(R.id.tl_goods_type);
        final ViewPager pager = main.findViewById(R.id.vp_goods);
        // The store loads three categories, and the first one is 血压计.
        TestBackend.await(() -> tabs.getTabCount() == 3);
        assertEquals("血压计", tabs.getTabAt(0).getText().toString());
        TestBackend.await(() -> goodsPage(main, 0) != null && goodsPage(main, 0).getAdapter().getItemCount() == 3);

        tabs.getTabAt(2).select();
        // Selecting the tab is not enough on its own: queued main-thread work must run before the
        // pager reaches page 2 and the page is created.
        ShadowLooper.idleMainLooper();
        TestBackend.await(() -> goodsPage(main, 2) != null && goodsPage(main, 2).getAdapter().getItemCount() == 2);
        assertEquals(2, pager.getCurrentItem());
        View first = row(goodsPage(main, 2), 0);
        assertEquals("血压计袖带（标准）", ((TextView) first.findViewById(R.id.tv_goods_name)).getText().toString());
        click(first);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first goods on page 2 has id 5, and the detail screen receives that id as a string.
        assertEquals("5", detail.getStringExtra("goods_id"));

        EditText search = main.findViewById(R.id.search_det);
        // Searching with an empty box starts no activity.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        search.setText("血压计");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        SearchGoodsActivity found = Robolectric.buildActivity(SearchGoodsActivity.class, toSearch).setup().get();
        RecyclerView list = found.findViewById(R.id.rv_goods);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 3);

        // The extra key "swarchStr" is used exactly as the search screen reads it.
        SearchGoodsActivity none = Robolectric.buildActivity(SearchGoodsActivity.class,
                new Intent().putExtra("swarchStr", "不存在的商品")).setup().get();
        TextView empty = none.findViewById(R.id.tv_empty);
        TestBackend.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("没有找到相关商品", empty.getText().toString());
    }

    /** The chat listeners that store tabs have added and not yet removed. */
    private static int storeListeners() {
        // Reads the chat manager's private list messageListeners through reflection. Only classes
        // whose name starts with StoreFragment's name followed by "$" are counted, which means
        // classes declared inside StoreFragment.
        int n = 0;
        for (Object l : (java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(
                EMClient.getInstance().chatManager(), "messageListeners")) {
            n += l.getClass().getName().startsWith(StoreFragment.class.getName() + "$") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void storeTabLetsGoOfChatWhenClosed() {
        login(db, "13900001103", "0.00");
        // EMClient is a process-wide singleton, so listeners left by earlier tests are counted
        // first and only the difference is checked.
        int before = storeListeners();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        click(c.get().findViewById(R.id.tv_store));
        // Opening the store tab adds exactly one listener, and destroying the activity must take
        // it away again.
        assertEquals(before + 1, storeListeners());
        c.pause().stop().destroy();
        assertEquals(before, storeListeners());
    }

    @Test
    public void goodsTheServerDoesNotKnowCannotBeCollectedOrShared() {
        login(db, "13900001104", "0.00");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                GoodsDetailActivity.getIntentToMe(RuntimeEnvironment.getApplication(), "999")).setup().get();
        TestBackend.settle();
        click(detail.findViewById(R.id.tv_collect));
        // Collecting unknown goods must leave no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(detail.findViewById(R.id.tv_right));
        // The share menu must not open for goods that never loaded.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void weChatShareWithoutItsThumbnail() {
        login(db, "13900001105", "0.00");
        // The goods image points at a file that does not exist under the backend's root, so no
        // thumbnail can be made.
        String id = db.insert("goods", new Row().with("type_id", "1").with("name", "无图商品").with("money", "10.00")
                .with("sales", "0").with("goodimage", TestBackend.get().root() + "/no-such-image.png")).str("id");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                GoodsDetailActivity.getIntentToMe(RuntimeEnvironment.getApplication(), id)).setup().get();
        TestBackend.settle();
        click(detail.findViewById(R.id.tv_right));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_weixin));
        // Sharing must still reach the WeChat package even without a thumbnail.
        TestBackend.await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && "com.tencent.mm".equals(next.getComponent().getPackageName());
        });
    }

    @Test
    public void detailAddToCartCollectAndShare() {
        String uid = login(db, "13900001102", "0.00");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                GoodsDetailActivity.getIntentToMe(RuntimeEnvironment.getApplication(), "2")).setup().get();
        TextView badge = detail.findViewById(R.id.tv_gwc_num);
        // INVISIBLE, not GONE, marks an empty cart.
        TestBackend.await(() -> badge.getVisibility() == View.INVISIBLE);

        click(detail.findViewById(R.id.tv_add_goods));
        TestBackend.await(() -> "1".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The cart row is created with a count of 1.
        assertEquals("1", db.where("cart", "uid", uid).get(0).str("count"));

        TextView collect = detail.findViewById(R.id.tv_collect);
        // The collect icon is only checked after the detail has set its top drawable.
        TestBackend.await(() -> collect.getCompoundDrawables()[1] != null);
        click(collect);
        // Each click toggles the icon between icon_sc_sel and icon_sc_def, and adds or removes the
        // collection row.
        TestBackend.await(() -> icon(collect) == R.drawable.icon_sc_sel);
        assertEquals(1, db.where("collection", "uid", uid).size());
        click(collect);
        TestBackend.await(() -> icon(collect) == R.drawable.icon_sc_def);
        assertTrue(db.where("collection", "uid", uid).isEmpty());

        click(detail.findViewById(R.id.tv_right));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(share.getContentView().findViewById(R.id.tv_copy));
        ClipboardManager cm = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with the goods path and id 2.
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/goods/?id=2&judge=1"));
        assertEquals("已经复制到剪切板", ShadowToast.getTextOfLatestToast());
        assertTrue(!share.isShowing());

        // Storage permissions are granted first, because the QQ and Weibo targets are used with
        // them in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        for (int target : new int[]{R.id.tv_qq, R.id.tv_weibo}) {
            click(detail.findViewById(R.id.tv_right));
            share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            click(share.getContentView().findViewById(target));
            // Choosing any target closes the share menu.
            assertTrue(!share.isShowing());
        }
        assertNotNull(detail.findViewById(R.id.wv_goods_detail));
    }
}
