/*
 * Robolectric tests drive the chat flows end to end against the in-process TestBackend. Each test
 * logs a user in by registering through LoginPresenter, builds screens with
 * Robolectric.buildActivity, and follows the intents they start. It then checks both the views and
 * the state of the EMClient chat manager. setUp resets shared state before every test by granting
 * permissions, marking every stored conversation read, clearing ChatUtils.dotShow and registering
 * the customer-service account. A user must be logged in before MainActivity is built, because the
 * screens read the current user id from BpApplication.
 */
package com.dradera.bloodpressure.main.chat;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.base.ISimpleViewer;
import com.dradera.bloodpressure.login.presenter.LoginPresenter;
import com.dradera.bloodpressure.main.MainActivity;
import com.dradera.bloodpressure.main.chat.activity.ChatActivity;
import com.dradera.bloodpressure.main.chat.activity.ChatListActivity;
import com.dradera.bloodpressure.main.chat.utils.ChatUtils;
import com.dradera.bloodpressure.main.my.MyFragment;
import com.dradera.bloodpressure.main.store.GoodsDetailActivity;
import com.dradera.bloodpressure.main.store.StoreFragment;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.dradera.bloodpressure.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @Before
    public void setUp() {
        // Called for its side effect before anything else in the test reaches the backend; the
        // returned instance is not kept.
        TestBackend.get();
        // Granted on the application shadow, so any check of these permissions by the chat screens
        // passes without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // EMClient is a process-wide singleton, so messages delivered in earlier tests would still
        // count as unread; marking them read lets later assertions on an unread count of 0 and on
        // hidden badges start from zero.
        for (EMConversation c : EMClient.getInstance().chatManager().getAllConversations().values()) {
            c.markAllMessagesAsRead();
        }
        // The flag is static and one test asserts its value, so it is reset here rather than left
        // from a previous run.
        ChatUtils.dotShow = false;
        register("13800001300"); // the first user (id 1) is customer service "im1"
    }

    /**
     * Registers the number, then looks up the user row by tel in the backend database and makes
     * its id the current user. Because registration errors also end the wait, calling it again for
     * a number that already exists still works, provided the row is there.
     */
    static void logIn(String tel) {
        register(tel);
        BpApplication.getInstance().setUserId(TestBackend.get().db.first("user", "tel", tel).str("id"));
    }

    /**
     * Calls regist with a fixed password, an empty third argument and the SMS code the backend
     * issued for this number. The one-element array lets the anonymous viewer write a flag back,
     * since it can only capture effectively final locals.
     */
    private static void register(String tel) {
        final boolean[] done = new boolean[1];
        new LoginPresenter().regist(tel, "secret", "", TestBackend.smsCode(tel), new ISimpleViewer() {
            public void onSuccessed(Object obj) { done[0] = true; }
            public void onError(String msg) { done[0] = true; }
        });
        // Success and error both set the flag, so a number already registered by an earlier test
        // does not stall here.
        TestBackend.await(() -> done[0]);
    }


    /**
     * Searches the fragments currently attached to the activity's support FragmentManager for the
     * first instance of the given class, then finds the id inside that fragment's root view. It
     * throws an AssertionError naming the class when no such fragment is attached, which usually
     * means the tab was never clicked.
     */
    private static View tabView(FragmentActivity main, Class<?> tab, int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError(tab.getSimpleName() + " not shown");
    }

    /**
     * Reads the newest row of the message list as a TextView; if the last row is not a TextView,
     * such as a goods card, the cast fails.
     */
    private static String lastRow(FragmentActivity chat) {
        ViewGroup list = chat.findViewById(android.R.id.list);
        return ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void chatWithCustomerServiceFromTheStore() {
        logIn("13800001301");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_store));
        click(tabView(main, StoreFragment.class, R.id.iv_right));
        // The shadow records the intent instead of launching it; the test feeds it to
        // buildActivity to open the chat as the app would.
        Intent toChat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), toChat.getComponent().getClassName());
        assertEquals("im1", toChat.getStringExtra(EaseConstant.EXTRA_USER_ID));

        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, toChat).setup();
        ChatActivity chat = controller.get();
        ((EditText) chat.findViewById(android.R.id.edit)).setText("血压计怎么用");
        click(chat.findViewById(android.R.id.button1));
        assertEquals("血压计怎么用", lastRow(chat));
        // Checks the SDK conversation as well as the UI: its last message must carry the typed
        // text and have the SEND direction.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("im1").getLastMessage();
        assertEquals("血压计怎么用", sent.getBody().getMessage());
        assertEquals(EMMessage.Direct.SEND, sent.direct());

        // Simulates a reply arriving from im1; idling the main looper runs the posted UI refresh
        // before the row is read.
        EMClient.getInstance().chatManager().deliverMessage(EMMessage.createTxtReceiveMessage("先绑定设备再测量", "im1"));
        ShadowLooper.idleMainLooper();
        assertEquals("先绑定设备再测量", lastRow(chat));
        // The reply arrives while the conversation is open, so it is counted as read at once.
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMessageCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void unreadReplyShowsOnStoreAndMyTabUntilReadThroughTheConversationList() {
        logIn("13800001302");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The My tab is opened first so that MyFragment's view exists; the dot and badge
        // references found here are reused after later tab switches.
        click(main.findViewById(R.id.tv_my));
        View dot = tabView(main, MyFragment.class, R.id.my_info_dot);
        assertEquals(View.GONE, dot.getVisibility());
        click(main.findViewById(R.id.tv_store));
        View badge = tabView(main, StoreFragment.class, R.id.v_unread);
        assertEquals(View.GONE, badge.getVisibility());

        EMClient.getInstance().chatManager().deliverMessage(EMMessage.createTxtReceiveMessage("您的订单已发货", "im1"));
        // Advances the main looper's clock by 400 ms, so delayed posts due within that span run;
        // plain idleMainLooper would run only tasks that are already due.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, badge.getVisibility());
        click(main.findViewById(R.id.tv_my));
        assertEquals(View.VISIBLE, dot.getVisibility());

        click(tabView(main, MyFragment.class, R.id.my_info_bt));
        assertFalse(ChatUtils.dotShow);
        Intent toList = shadowOf(main).getNextStartedActivity();
        ChatListActivity list = Robolectric.buildActivity(ChatListActivity.class, toList).setup().get();
        ShadowLooper.idleMainLooper();
        // The fragment in container_list has a ListView as its root; row 0 holds the sender, the
        // last text and the unread count in parentheses.
        ListView rows = (ListView) list.getSupportFragmentManager().findFragmentById(R.id.container_list).getView();
        assertEquals("im1：您的订单已发货 (1)", rows.getAdapter().getItem(0));
        // A null view and id 0 are enough to fire the item-click listener for position 0.
        rows.performItemClick(null, 0, 0);
        Intent toChat = shadowOf(list).getNextStartedActivity();
        assertEquals("im1", toChat.getStringExtra(EaseConstant.EXTRA_USER_ID));

        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, toChat).setup();
        assertEquals("您的订单已发货", lastRow(chat.get()));
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMessageCount());
        // After the chat is destroyed and the looper idles, the store badge must be hidden again,
        // because the message was read in the chat.
        chat.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void goodsCardInChatOpensTheGoods() {
        logIn("13800001303");
        // Opens the goods detail for id "2"; the card checked below must carry that goods' title
        // and sales text.
        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class,
                GoodsDetailActivity.getIntentToMe(RuntimeEnvironment.getApplication(), "2")).setup().get();
        final TextView collect = goods.findViewById(R.id.tv_collect);
        // The top compound drawable (index 1 of left, top, right, bottom) of the collect label is
        // set only once the detail has loaded, so its presence serves as the load signal.
        TestBackend.await(() -> collect.getCompoundDrawables()[1] != null);
        click(goods.findViewById(R.id.tv_service));

        Intent toChat = shadowOf(goods).getNextStartedActivity();
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, toChat).setup();
        ChatActivity chat = controller.get();
        ViewGroup list = chat.findViewById(android.R.id.list);
        // The newest row is a goods card rather than a text row, so lastRow cannot be used; fields
        // are read by id inside the card.
        View card = list.getChildAt(list.getChildCount() - 1);
        assertEquals("腕式电子血压计", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("215人付款", ((TextView) card.findViewById(R.id.tv_sale)).getText().toString());
        click(card);
        // The card's start is recorded on the application shadow, not on the chat activity's
        // shadow.
        Intent toGoods = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), toGoods.getComponent().getClassName());
        assertEquals("2", toGoods.getStringExtra("goods_id"));
        controller.pause().stop().destroy();
    }

    @Test
    public void rotatedChatScreensKeepOneList() {
        logIn("13800001305");
        // recreate() simulates a configuration change; exactly one fragment afterwards shows the
        // restore does not stack a second list fragment on top of the restored one.
        ActivityController<ChatListActivity> list = Robolectric.buildActivity(ChatListActivity.class).setup().recreate();
        assertEquals(1, list.get().getSupportFragmentManager().getFragments().size());
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra(EaseConstant.EXTRA_USER_ID, "im1")).setup().recreate();
        assertEquals(1, chat.get().getSupportFragmentManager().getFragments().size());
        chat.pause().stop().destroy();
    }

    @Test
    public void chatWithOneselfIsRefused() {
        // Id "1" is the customer-service account itself, so asking for service must show a toast
        // and start no activity.
        BpApplication.getInstance().setUserId("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_store));
        click(tabView(main, StoreFragment.class, R.id.iv_right));
        assertEquals("震惊,此人居然想与自己说话", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void incomingCallIsHeardOnlyWhenLoggedInToChat() {
        Intent call = new Intent("com.dradera.bloodpressure.incomingcall.action").putExtra("from", "im1").putExtra("type", "voice");
        // Logged out of chat, the broadcast must produce no CallReceiver log; after inItLoginIM
        // the same broadcast is logged.
        ChatUtils.getInstance().logout(true, null);
        RuntimeEnvironment.getApplication().sendBroadcast(call);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowLog.getLogsForTag("CallReceiver").isEmpty());
        ChatUtils.inItLoginIM("1304", null);
        RuntimeEnvironment.getApplication().sendBroadcast(call);
        ShadowLooper.idleMainLooper();
        // get(0) is the first log for the tag, which is valid only because nothing was logged
        // before the login.
        assertEquals("app received a incoming call", ShadowLog.getLogsForTag("CallReceiver").get(0).msg);
    }
}
