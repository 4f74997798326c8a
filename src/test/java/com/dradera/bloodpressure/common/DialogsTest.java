/*
 * Checks that the area picker dialog reports province, city and county joined by "-". The test
 * turns the three number pickers the way a finger would, confirms the dialog and reads the string
 * passed to the listener.
 */
package com.dradera.bloodpressure.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.dradera.bloodpressure.utils.PickerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * A plain activity set up only to host the dialog.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The address and member forms split the area on "-" into province, city and county. */
    @Test
    public void areaPickerGivesProvinceCityCounty() {
        final String[] picked = {null};
        PickerUtils.showAreaPickerView(activity, new PickerUtils.OnSelectContentListener() {
            public void onSelectContent(String content) {
                picked[0] = content;
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup pickers = (ViewGroup) shadowOf(dialog).getView();
        // Indices 10, 1 and 2 of the three pickers select the names the assertion below expects;
        // the order matters, since turning a picker moves the values offered by the ones after it.
        turn((NumberPicker) pickers.getChildAt(0), 10);
        turn((NumberPicker) pickers.getChildAt(1), 1);
        turn((NumberPicker) pickers.getChildAt(2), 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets anything the confirm click posts to the main looper run before the result is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("江苏省-苏州市-吴中区", picked[0]);
    }

    /** As a finger would: the value changes and the picker's listener hears of it. */
    private static void turn(NumberPicker picker, int value) {
        // setValueInternal with notify true calls the OnValueChangeListener, which
        // NumberPicker.setValue does not, so the dependent pickers refresh as they would on a real
        // scroll.
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }
}
