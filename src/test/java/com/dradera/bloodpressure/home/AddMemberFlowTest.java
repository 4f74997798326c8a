/*
 * Runs the add-member screen end to end against the in-process backend. The first test opens the
 * screen from the home carousel and checks the photo and name prompts. It then fills each row
 * through its dialog, chooses a picture through the image picker and a health history through
 * HealthDataActivity, and saves. It checks the stored member row and the carousel's new card. The
 * second test edits an existing member and checks the renamed row.
 */
package com.dradera.bloodpressure.home;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.main.MainActivity;
import com.dradera.bloodpressure.main.home.AddMemberActivity;
import com.dradera.bloodpressure.main.home.HealthDataActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Db;

import static com.dradera.bloodpressure.TestBackend.click;
import static com.dradera.bloodpressure.home.HomeTabTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a family member from the carousel's "添加" card, with photo and health history. */
@RunWith(RobolectricTestRunner.class)
public class AddMemberFlowTest {

    /**
     * Holds the picture file handed to the image picker; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each form row opens an input dialog; the text goes into its field, and the confirm tap
     * closes it.
     */
    private static void type(AddMemberActivity a, int row, String text) {
        click(a.findViewById(row));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText(text);
        click(input.findViewById(R.id.tv_confirm));
    }

    private static void save(AddMemberActivity a) {
        click(a.findViewById(R.id.tv_right));
        // Lets the main looper run 500 ms of posted work, so the toast or request a save triggers
        // has happened before the test goes on.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void memberWithPhotoAndHealthHistoryIsSavedAndShownInTheCarousel() throws Exception {
        Db db = TestBackend.get().db;
        user(db, "13810000021", "陈一");
        String uid = BpApplication.getInstance().getLoginUserId();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.cvp_member);
        // Two cards are expected for a new user, the user and the "添加" card; waits for the
        // carousel adapter to load from the backend.
        TestBackend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // Looks up the "添加" card by its label rather than its position among the pager's children.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ("添加".equals(((TextView) pager.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                click(pager.getChildAt(i));
            }
        }
        Intent toAdd = shadowOf(main).getNextStartedActivity();
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class, toAdd).setup().get();
        // Saving before any input must stop at the photo check, the first one made.
        save(add);
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());

        // photo: the album, answered by the image-picker stand-in
        click(add.findViewById(R.id.iv_cover));
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_list);
        // Position 1 of the chooser list is the album entry, which opens ImageGridActivity.
        choices.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        Intent toPicker = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), toPicker.getComponent().getClassName());
        File photo = folder.newFile("head.png");
        // The file holds just the eight-byte PNG signature.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class,
                new Intent(toPicker).putExtra(ImageGridActivity.EXTRA_FOLDER, folder.getRoot().getPath())).setup().get();
        GridView grid = (GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        grid.performItemClick(null, 0, 0);
        // The picker's result is handed to the add screen by hand, as if the picker had finished.
        shadowOf(add).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        save(add);
        // With a photo chosen, the next check to fail is the missing name.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.rl_name, "陈二");
        type(add, R.id.rl_phone, "13810000022");
        type(add, R.id.rl_stature, "168");
        type(add, R.id.rl_weight, "60");
        click(add.findViewById(R.id.rl_city));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(add.findViewById(R.id.rl_gender));
        // Item 1 of the gender list is stored as sex "0", as checked below.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        click(add.findViewById(R.id.rl_age));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so this picks 1 January 1980.
        date.updateDate(1980, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // health history
        click(add.findViewById(R.id.rl_healthinfo));
        Intent toHealth = shadowOf(add).getNextStartedActivityForResult().intent;
        HealthDataActivity health = Robolectric.buildActivity(HealthDataActivity.class, toHealth).setup().get();
        RecyclerView diseases = health.findViewById(R.id.recycler);
        TestBackend.await(() -> diseases.getAdapter() != null);
        // Without a measure and layout pass the RecyclerView creates no child views, and
        // getChildAt(0) would be null.
        diseases.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        diseases.layout(0, 0, 1080, 1920);
        click(diseases.getChildAt(0).findViewById(R.id.btn_mh));
        // The label of the first disease is read after its button is tapped, and is expected both
        // in the summary and in the saved disease field.
        String first = ((TextView) diseases.getChildAt(0).findViewById(R.id.tv_mh)).getText().toString();
        click(health.findViewById(R.id.btn_somke));
        ((EditText) health.findViewById(R.id.ed_other)).setText("过敏性鼻炎");
        click(health.findViewById(R.id.tv_right));
        shadowOf(add).receiveResult(toHealth, shadowOf(health).getResultCode(), shadowOf(health).getResultIntent());
        String summary = ((TextView) add.findViewById(R.id.tv_healthinfo_content)).getText().toString();
        // The summary must list the chosen disease, smoking marked 有 by the tapped button, and
        // drinking left at 无.
        assertTrue(summary, summary.contains(first) && summary.contains("吸烟史　:有") && summary.contains("饮酒史　:无"));

        save(add);
        // The screen finishes only after the backend accepts the save.
        TestBackend.await(add::isFinishing);
        List<Db.Row> rows = db.where("member", "uid", uid);
        // The newest member row of this user is the one just saved.
        Db.Row saved = rows.get(rows.size() - 1);
        assertEquals("陈二", saved.str("username"));
        assertEquals("0", saved.str("sex"));
        assertEquals("168", saved.str("height"));
        assertEquals("北京市", saved.str("province"));
        assertEquals(first, saved.str("disease"));
        assertEquals("1", saved.str("smoke"));
        assertEquals("过敏性鼻炎", saved.str("other_disease"));
        // The photo must have been uploaded, so the stored image path is a server upload path.
        assertTrue(saved.str("userimage").contains("/upload/"));
        // The carousel reloads with the new member, growing from two cards to three.
        TestBackend.await(() -> pager.getAdapter().getCount() == 3);
    }

    @Test
    public void editingAMemberWithoutAPlaceSavesIt() {
        Db db = TestBackend.get().db;
        // The first element returned by user is taken as the member id to edit.
        String id = user(db, "13810000023", "陈三")[0];
        AddMemberActivity edit = Robolectric.buildActivity(AddMemberActivity.class, new Intent().putExtra("updateId", id)).setup().get();
        // Waits until the member's stored name has loaded into the form, so the edit below
        // overwrites it.
        TestBackend.await(() -> "陈三".equals(((TextView) edit.findViewById(R.id.tv_name)).getText().toString()));
        type(edit, R.id.rl_name, "陈四");
        save(edit);
        TestBackend.await(edit::isFinishing);
        // Saving passes even though the member has no province, city or county.
        assertEquals("陈四", db.byId("member", id).str("username"));
    }
}
