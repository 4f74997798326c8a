/*
 * Robolectric tests open the wallet and the collection list from the "my" tab and check them
 * against rows seeded straight into the test backend's Db. Each test makes its own user, inserts
 * ledger, coupon or collection rows, and reaches the screen through MyTabTest's myTab, my and
 * follow. Loading is asynchronous, so every check on loaded data waits in TestBackend.await before
 * it reads a view or the Db. setUp gives MyTabTest the same Db, so the user rows it makes and the
 * rows inserted here live in one store.
 */
package com.dradera.bloodpressure.main.my;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.main.my.wallet.CouponsFragment;
import com.dradera.bloodpressure.main.my.wallet.IntegralFragment;
import com.dradera.bloodpressure.main.my.wallet.MyWalletActivity;
import com.dradera.bloodpressure.main.my.wallet.YuEFragment;
import com.dradera.bloodpressure.main.store.GoodsDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Db;
import backend.Db.Row;

import static com.dradera.bloodpressure.TestBackend.click;
import static com.dradera.bloodpressure.main.my.MyTabTest.follow;
import static com.dradera.bloodpressure.main.my.MyTabTest.my;
import static com.dradera.bloodpressure.main.my.MyTabTest.myTab;
import static com.dradera.bloodpressure.main.my.MyTabTest.user;
import static org.junit.Assert.assertEquals;

/** My wallet and my collections. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletTest {

    /**
     * The backend's in-memory store for this run, filled with rows before a screen opens and read
     * again afterwards.
     */
    private Db db;

    @Before
    public void setUp() {
        db = TestBackend.get().db;
        // MyTabTest keeps its Db in a static field, so it must be pointed at this run's store
        // before its helpers are used.
        MyTabTest.db = db;
    }

    /**
     * Returns the view of the first fragment of the given class that the wallet's support fragment
     * manager has added. It returns null while no such fragment exists, or while the fragment has
     * not built its view yet.
     */
    private static View page(MyWalletActivity wallet, Class<? extends Fragment> cls) {
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private static String shown(View page, int id) {
        // The view must exist and be a TextView, or this throws.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The text of one ledger row as the page's list draws it. */
    private static String line(View page, int listId, int row, int id) {
        // Lists that are never laid out have no row children, so the row is drawn on demand
        // instead.
        ListView list = page.findViewById(listId);
        // Passing a null convertView makes the adapter inflate a fresh row, which works for any
        // position whether or not it would be on screen.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsBalancePointsAndCoupons() {
        // Each test uses a different phone number, so the users and their rows stay apart in the
        // shared store.
        Row user = user("13800012301");
        String uid = user.str("id");
        // The two money rows have type 1 for a top-up of 20.00 and type 2 for a balance payment of
        // 7.50. The first wait below expects 12.50, which is 20.00 minus 7.50.
        db.insert("money_ledger", new Row().with("uid", uid).with("type", "1").with("typename", "充值").with("money", "20.00")
                .with("createtime", "2024-05-01 10:00:00"));
        db.insert("money_ledger", new Row().with("uid", uid).with("type", "2").with("typename", "余额支付")
                .with("money", "7.50").with("createtime", "2024-05-02 10:00:00"));
        // A type 3 points row should draw as a deduction. Type 9 is a type the page is expected to
        // treat as unknown and show with a fixed label instead of an amount.
        db.insert("points_ledger", new Row().with("uid", uid).with("type", "3").with("typename", "积分抵扣")
                .with("integral", "5").with("createtime", "2024-05-02 10:00:00"));
        db.insert("points_ledger", new Row().with("uid", uid).with("type", "9").with("typename", "其他")
                .with("integral", "1").with("createtime", "2024-05-03 10:00:00"));
        // Only the coupon with used "0" should be listed. The 9-yuan coupon is already used and
        // must be left out.
        db.insert("coupon", new Row().with("uid", uid).with("coupons_money", "5").with("money", "50")
                .with("failuretime", "2099-01-01").with("used", "0"));
        db.insert("coupon", new Row().with("uid", uid).with("coupons_money", "9").with("money", "90")
                .with("failuretime", "2099-01-01").with("used", "1"));

        Activity main = myTab();
        click(my(main, R.id.tv_wallet));
        MyWalletActivity wallet = follow(main, MyWalletActivity.class);
        View yue = page(wallet, YuEFragment.class);
        TestBackend.await(() -> "12.50".equals(shown(yue, R.id.money_tv)));
        // Rows are checked in insertion order: the type 1 row gets a plus sign and the type 2 row
        // a minus sign, each followed by 元.
        assertEquals("+20.00元", line(yue, R.id.account_money, 0, R.id.item_money_tv));
        assertEquals("-7.50元", line(yue, R.id.account_money, 1, R.id.item_money_tv));
        // Raising the stored balance and then posting the Double 20.00 on the default EventBus
        // should make the page refresh. The wait passes when it shows 32.50, which is 12.50 plus
        // 20.00.
        user.put("money", "32.50");
        EventBus.getDefault().post(20.00);
        TestBackend.await(() -> "32.50".equals(shown(yue, R.id.money_tv)));

        click(wallet.findViewById(R.id.rb_tab_integral));
        // The integral page is only looked up after its tab is clicked, because page() returns
        // null until the fragment exists.
        View points = page(wallet, IntegralFragment.class);
        TestBackend.await(() -> "30".equals(shown(points, R.id.money_tv)));
        assertEquals("-5积分", line(points, R.id.account_money, 0, R.id.item_money_tv));
        assertEquals("异常积分类型", line(points, R.id.account_money, 1, R.id.item_money_tv));

        click(wallet.findViewById(R.id.rb_tab_coupons));
        View coupons = page(wallet, CouponsFragment.class);
        ListView list = coupons.findViewById(R.id.coupons_lv);
        // A count of exactly 1 shows that the used coupon was filtered out.
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        // The condition line comes from the coupon's money of 50.
        assertEquals("满50元可用", line(coupons, R.id.coupons_lv, 0, R.id.coupon_meet));
        assertEquals(View.GONE, coupons.findViewById(R.id.coupon_empty).getVisibility());
    }

    @Test
    public void collectionsListedOpenedAndDeleted() {
        Row user = user("13800012302");
        // Two collected goods, with ids 1 and 2, in that order.
        db.insert("collection", new Row().with("uid", user.str("id")).with("goods_id", "1"));
        db.insert("collection", new Row().with("uid", user.str("id")).with("goods_id", "2"));
        Activity main = myTab();
        click(my(main, R.id.tv_collection));
        MyCollectionActivity mine = follow(main, MyCollectionActivity.class);
        RecyclerView rows = mine.findViewById(R.id.collection_rv);
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 2);
        // The list must be measured and laid out before getChildAt can return rows. A measure spec
        // of 0 means unspecified in both directions.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Child 1 is the second collection row, which belongs to goods 2.
        assertEquals("腕式电子血压计", ((TextView) rows.getChildAt(1).findViewById(R.id.collection_item_name)).getText().toString());

        click(rows.getChildAt(0).findViewById(R.id.sl_slide));
        // Clicking the first row's slide item opens the goods detail with that row's goods id, 1.
        assertEquals("1", follow(mine, GoodsDetailActivity.class).getIntent().getStringExtra("goods_id"));
        click(rows.getChildAt(0).findViewById(R.id.sl_delete));
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 1);
        // After the first row is deleted, only the goods 2 collection is left in the Db.
        assertEquals(1, db.where("collection", "uid", user.str("id")).size());
        assertEquals("2", db.where("collection", "uid", user.str("id")).get(0).str("goods_id"));
    }
}
