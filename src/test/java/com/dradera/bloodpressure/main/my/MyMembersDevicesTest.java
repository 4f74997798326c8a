/*
 * Robolectric tests cover the members and devices screens reached from the My tab. They seed the
 * shared backend database directly, drive the screens through clicks, dialogs and popups, and
 * assert on both the views and the database rows. Users and members come from helpers shared with
 * MyTabTest, and devices come from the local device helper. Assertions read the Row objects
 * returned at insert time, so they rely on the backend updating those same instances. Lists are
 * waited on with rows, which forces layout so the child count reflects bound data.
 */
package com.dradera.bloodpressure.main.my;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.main.home.AddMemberActivity;
import com.dradera.bloodpressure.main.my.bean.ListDeviceBean;
import com.dradera.bloodpressure.main.my.newactivity.BindingDeviceActivity;
import com.dradera.bloodpressure.main.my.newactivity.NewAddDeviceActivity;
import com.dradera.bloodpressure.main.my.newactivity.NewMyDeviceActivity;
import com.dradera.bloodpressure.main.my.newactivity.NewMyMemberActivity;
import com.example.qrcode.ScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import backend.Db;
import backend.Db.Row;

import static com.dradera.bloodpressure.TestBackend.click;
import static com.dradera.bloodpressure.main.my.MyTabTest.follow;
import static com.dradera.bloodpressure.main.my.MyTabTest.member;
import static com.dradera.bloodpressure.main.my.MyTabTest.my;
import static com.dradera.bloodpressure.main.my.MyTabTest.myTab;
import static com.dradera.bloodpressure.main.my.MyTabTest.text;
import static com.dradera.bloodpressure.main.my.MyTabTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Members and devices of the My tab. */
@RunWith(RobolectricTestRunner.class)
public class MyMembersDevicesTest {

    /**
     * Set fresh in setUp from the backend and read by every helper and assertion in the class.
     */
    private Db db;

    @Before
    public void setUp() {
        db = TestBackend.get().db;
        // Points MyTabTest's static database field at the same instance, so its statically
        // imported helpers act on this test's data.
        MyTabTest.db = db;
    }

    /**
     * Inserts an unbound device row straight into the database, with the IMEI formed as "86" plus
     * the number; for example, number "9121031" gives IMEI "869121031". An empty family_id is the
     * unbound state that the binding test later restores, and an empty name is displayed as a
     * default label.
     */
    private Row device(Row user, String type, String number, String name) {
        return db.insert("device", new Row().with("uid", user.str("id")).with("type", type).with("facility_number", number)
                .with("facility_imei", "86" + number).with("name", name).with("family_id", "").with("time", "0"));
    }

    /**
     * Depth-first, pre-order search for the first TextView whose whole text equals the given
     * string; returns null when none matches.
     */
    private static TextView child(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = child(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the content of the most recently shown PopupWindow; callers fetch it again after
     * each click because a new popup may have replaced the old one.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Measures with spec 0 (unspecified) and lays out at 1080 by 1920 by hand so the RecyclerView
     * binds rows and getChildCount counts them. It runs again on every poll of an await, so newly
     * loaded data gets laid out.
     */
    private static RecyclerView rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.mym_recycle);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void memberListDeletesBySwipeMenu() {
        Row user = user("13800012101");
        member(user, "母亲101");
        Activity main = myTab();
        click(my(main, R.id.tv_my_member));
        NewMyMemberActivity members = follow(main, NewMyMemberActivity.class);
        assertEquals("我的成员", text(members, R.id.tv_title));
        // Two rows are expected and the added member is at index 1; after the delete the database
        // still holds one member for the user, so only the added member was removed.
        TestBackend.await(() -> rows(members).getChildCount() == 2);
        View second = rows(members).getChildAt(1);
        assertTrue(child(second, "母亲101") != null);
        // The text view inside the swipe menu is not itself the click target; its parent receives
        // the click.
        click((View) child(second, "删除").getParent());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认要删除吗？", ((TextView) confirm.findViewById(R.id.custom_dialog_message)).getText().toString());
        click(confirm.findViewById(R.id.custom_dialog_positive));
        TestBackend.await(() -> rows(members).getChildCount() == 1);
        assertEquals(1, db.where("member", "uid", user.str("id")).size());
    }

    @Test
    public void memberEditedFromList() {
        Row user = user("13800012102");
        Row mother = member(user, "母亲102");
        // Built directly rather than from the My tab; the list loads for the current user.
        NewMyMemberActivity members = Robolectric.buildActivity(NewMyMemberActivity.class).setup().get();
        TestBackend.await(() -> rows(members).getChildCount() == 2);
        click(rows(members).getChildAt(1).findViewById(R.id.mym_item_ll));
        AddMemberActivity edit = follow(members, AddMemberActivity.class);
        assertEquals("编辑成员", text(edit, R.id.tv_title));
        // The edit screen loads the member asynchronously, so typing before the name appears could
        // be overwritten.
        TestBackend.await(() -> "母亲102".equals(text(edit, R.id.tv_name)));
        click(edit.findViewById(R.id.rl_weight));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("55");
        click(input.findViewById(R.id.tv_confirm));
        click(edit.findViewById(R.id.tv_right));
        // Advances the looper clock by 600 ms so delayed work after the save runs before waiting
        // for the screen to finish.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        TestBackend.await(edit::isFinishing);
        // The weight is saved as the string "55", and the name loaded into the form is sent back
        // unchanged.
        assertEquals("55", mother.str("weight"));
        assertEquals("母亲102", mother.str("username"));
    }

    @Test
    public void memberTickedForDeletionStaysShownTickedAcrossDeleteModes() {
        Row user = user("13800012107");
        Row mother = member(user, "母亲107");
        MyMemberActivity members = Robolectric.buildActivity(MyMemberActivity.class).setup().get();
        TestBackend.await(() -> rows(members).getChildCount() == 2);
        // The right title button toggles delete mode. The sequence is: enter the mode, tick the
        // member, leave the mode, then enter it again. The tick must still be shown after the
        // second entry.
        click(members.findViewById(R.id.tv_right));
        click(rows(members).getChildAt(1).findViewById(R.id.mym_tv_check));
        click(members.findViewById(R.id.tv_right));
        click(members.findViewById(R.id.tv_right));
        assertTrue(rows(members).getChildAt(1).findViewById(R.id.mym_tv_check).isSelected());
        // In delete mode this button deletes the ticked members after the dialog is confirmed.
        click(members.findViewById(R.id.mym_tv_add));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive));
        TestBackend.await(() -> db.byId("member", mother.str("id")) == null);
        assertEquals(1, db.where("member", "uid", user.str("id")).size());
    }

    @Test
    public void oldDeviceScreenShowsAnUnboundMonitorOnResume() {
        Row user = user("13800012108");
        Row bp = device(user, "1", "9121081", "");
        ActivityController<MyDeviceActivity> screen = Robolectric.buildActivity(MyDeviceActivity.class).setup();
        // Loading a type "1" device marks it bound and copies its number into the static
        // BpApplication.deviceId.
        TestBackend.await(() -> "已绑定".equals(text(screen.get(), R.id.md_tv_binda)));
        assertEquals("9121081", BpApplication.deviceId);
        // Removing the row and cycling pause and resume makes the screen reload; with no device
        // left it clears the label and both static fields.
        db.table("device").remove(bp);
        screen.pause().resume();
        TestBackend.await(() -> text(screen.get(), R.id.md_tv_binda).isEmpty());
        assertNull(BpApplication.deviceId);
        assertNull(BpApplication.deviceIMEI);
    }

    @Test
    public void myDevicesListedAndRenamed() {
        Row user = user("13800012103");
        Activity main = myTab();
        click(my(main, R.id.tv_my_device));
        org.robolectric.android.controller.ActivityController<NewMyDeviceActivity> screen =
                Robolectric.buildActivity(NewMyDeviceActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        NewMyDeviceActivity devices = screen.get();
        // With no devices yet, the empty view must be visible once pending work has settled.
        TestBackend.settle();
        assertEquals(View.VISIBLE, devices.findViewById(R.id.ll_empty).getVisibility());

        Row bp = device(user, "1", "9121031", "");
        device(user, "2", "9121032", "卧室");
        // The devices are inserted after the first load, so the screen reloads them on resume.
        // Type "2" lands in ll_xindian and type "1" in ll_xueya, and the unnamed device shows the
        // default label.
        screen.pause().resume();
        LinearLayout ecg = devices.findViewById(R.id.ll_xindian);
        LinearLayout bps = devices.findViewById(R.id.ll_xueya);
        TestBackend.await(() -> ecg.getChildCount() == 1 && bps.getChildCount() == 1);
        assertEquals("卧室", ((TextView) ecg.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("设备1", ((TextView) bps.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, devices.findViewById(R.id.ll_empty).getVisibility());

        click(bps.getChildAt(0).findViewById(R.id.ll_eidt_name));
        // Confirming with an empty name shows a toast and leaves the name unchanged; the rename
        // popup is then reopened to enter a real name.
        click(popup().findViewById(R.id.tv_evaluation));
        assertEquals("请输入设备名", ShadowToast.getTextOfLatestToast());
        click(bps.getChildAt(0).findViewById(R.id.ll_eidt_name));
        ((EditText) popup().findViewById(R.id.et_type)).setText("书房");
        click(popup().findViewById(R.id.tv_evaluation));
        TestBackend.await(() -> bps.getChildCount() == 1
                && "书房".equals(((TextView) bps.getChildAt(0).findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("书房", bp.str("name"));
    }

    @Test
    public void deviceAddedByImeiThenDeleted() {
        Row user = user("13800012104");
        // Registers the IMEI the add screen will accept; any other IMEI is reported as
        // unregistered.
        db.insert("onenet_device", new Row().with("title", "bp").with("imei", "861210400"));
        NewMyDeviceActivity devices = Robolectric.buildActivity(NewMyDeviceActivity.class).setup().get();
        click(devices.findViewById(R.id.tv_xueya));
        NewAddDeviceActivity add = follow(devices, NewAddDeviceActivity.class);
        assertEquals("添加血压仪", text(add, R.id.tv_title));
        click(add.findViewById(R.id.tv_device_bind));
        assertEquals("请输入设备IMEI", ShadowToast.getTextOfLatestToast());
        EditText imei = add.findViewById(R.id.et_device_imei);
        imei.setText("861210499");
        click(add.findViewById(R.id.tv_device_bind));
        TestBackend.await(() -> "该设备未注册,请联系售后".equals(ShadowToast.getTextOfLatestToast()));
        imei.setText("861210400");
        click(add.findViewById(R.id.tv_device_bind));
        TestBackend.await(add::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        Row added = db.first("device", "uid", user.str("id"));
        assertEquals("861210400", added.str("facility_imei"));
        // The stored facility_number is the id of the registered onenet_device row, not the IMEI.
        assertEquals(db.first("onenet_device", "imei", "861210400").str("id"), added.str("facility_number"));

        ListDeviceBean item = new ListDeviceBean();
        item.setId(added.str("id"));
        item.setFacility_imei("861210400");
        // Passing an existing device as "item" opens the add screen in edit mode; its title button
        // offers deletion through a popup.
        NewAddDeviceActivity edit = Robolectric.buildActivity(NewAddDeviceActivity.class,
                new Intent().putExtra("device", "1").putExtra("item", item)).setup().get();
        click(edit.findViewById(R.id.tv_right));
        click(popup().findViewById(R.id.sph_tv_1));
        TestBackend.await(edit::isFinishing);
        assertNull(db.first("device", "uid", user.str("id")));
    }

    @Test
    public void ecgDeviceAddedByScanningQrPicture() throws Exception {
        Row user = user("13800012105");
        NewAddDeviceActivity add = Robolectric.buildActivity(NewAddDeviceActivity.class,
                new Intent().putExtra("device", "2")).setup().get();
        // Granted after setup and before the scan button is clicked, so the scan check sees the
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        click(add.findViewById(R.id.tv_device_code));
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();

        // Encodes the code as a 200 by 200 QR matrix and paints each module black or white into a
        // bitmap. The bitmap is saved as a PNG that the scanner will decode from the picked file.
        BitMatrix m = new QRCodeWriter().encode("YHJ12105", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap qr = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                qr.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Clicking this label makes the scanner start a picker for result; the test answers it
        // with the PNG's file URI.
        click(child(scanner.getWindow().getDecorView(), "相册"));
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(scanner.isFinishing());
        // The scanner decodes the picture, finishes and returns the text in the extra
        // result_content.
        assertEquals("YHJ12105", shadowOf(scanner).getResultIntent().getStringExtra("result_content"));

        // The scanner's result intent is passed back to the add screen as the result of its scan
        // request, which triggers the binding.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        TestBackend.await(add::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        Row added = db.first("device", "uid", user.str("id"));
        assertEquals("2", added.str("type"));
        assertEquals("YHJ12105", added.str("facility_number"));
    }

    @Test
    public void deviceBoundToMemberUnboundAndRenamed() {
        Row user = user("13800012106");
        Row father = member(user, "父亲106");
        Row dev = device(user, "1", "9121061", "客厅");
        NewMyMemberActivity members = Robolectric.buildActivity(NewMyMemberActivity.class).setup().get();
        TestBackend.await(() -> rows(members).getChildCount() == 2);
        // On this screen the row's check control opens the device-binding screen for that member
        // instead of ticking it.
        click(rows(members).getChildAt(1).findViewById(R.id.mym_tv_check));
        BindingDeviceActivity binding = follow(members, BindingDeviceActivity.class);
        LinearLayout bps = binding.findViewById(R.id.ll_xueya);
        TestBackend.await(() -> bps.getChildCount() == 1);
        assertEquals("父亲106", text(binding, R.id.tv_name));
        TextView state = bps.getChildAt(0).findViewById(R.id.tv_binding);
        assertEquals("去绑定", state.getText().toString());

        // The same control toggles the binding: the first click sets the device's family_id to the
        // member id, and the second clears it to an empty string.
        click(bps.getChildAt(0).findViewById(R.id.ll_eidt));
        TestBackend.await(() -> "已绑定".equals(((TextView) bps.getChildAt(0).findViewById(R.id.tv_binding)).getText().toString()));
        assertEquals(father.str("id"), dev.str("family_id"));
        click(bps.getChildAt(0).findViewById(R.id.ll_eidt));
        TestBackend.await(() -> "去绑定".equals(((TextView) bps.getChildAt(0).findViewById(R.id.tv_binding)).getText().toString()));
        assertEquals("", dev.str("family_id"));

        click(bps.getChildAt(0).findViewById(R.id.ll_eidt_name));
        ((EditText) popup().findViewById(R.id.et_type)).setText("爸爸的");
        click(popup().findViewById(R.id.tv_evaluation));
        TestBackend.await(() -> "爸爸的".equals(((TextView) bps.getChildAt(0).findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("爸爸的", dev.str("name"));

        View dropdown = binding.findViewById(R.id.ll_content);
        click(binding.findViewById(R.id.ll_ren));
        assertEquals(View.VISIBLE, dropdown.getVisibility());
        // Back while the member dropdown is open only closes the dropdown; the screen must not
        // finish.
        binding.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals(View.GONE, dropdown.getVisibility());
        assertTrue(!binding.isFinishing());
        click(binding.findViewById(R.id.ll_ren));
        // Picking the first entry in the dropdown closes it and switches the shown member to the
        // user's own entry.
        click(((ViewGroup) binding.findViewById(R.id.ll_list)).getChildAt(0));
        assertEquals(View.GONE, dropdown.getVisibility());
        assertEquals("本人106", text(binding, R.id.tv_name));
    }
}
