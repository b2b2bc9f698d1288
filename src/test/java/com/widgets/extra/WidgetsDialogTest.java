/*
 * Robolectric tests of the widget dialogs: each test shows a dialog fragment on a bare Activity
 * and clicks its buttons by view id. It then checks what the listeners pushed into the shared
 * results list, and whether the dialog was dismissed. Config swaps in a plain Application for the
 * app's own.
 */
package com.widgets.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.study.vascular.R;
import com.widgets.extra.dialog.CommonDialog;
import com.widgets.extra.dialog.ConfirmDialog;
import com.widgets.extra.dialog.DateSelectDialog;
import com.widgets.extra.dialog.DialogCreator;
import com.widgets.extra.dialog.PickerDialog;
import com.widgets.extra.wheel.WheelPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsDialogTest {

    private Activity activity;
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Idling the main looper runs the pending fragment transaction. Without it, getDialog() and
     * findViewById would see no dialog yet.
     */
    private void show(DialogFragment dialog) {
        dialog.show(activity.getFragmentManager(), "test");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(DialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        // Idling after the click lets dismissal and any posted callbacks finish before the asserts
        // run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickersReportChosenValue() {
        List<Integer> items = new ArrayList<>();
        for (int i = 50; i <= 300; i++) {
            items.add(i);
        }
        // The items run 50..300, so selecting 170 puts the wheel at index 120 (170 - 50).
        PickerDialog<Integer> picker = new PickerDialog.Builder<Integer>(activity).setTitle(R.string.ww_ok)
                .setItems(items).setUnit("cm").setSelected(170)
                .setListener((wheel, item, index) -> results.addAll(Arrays.asList(item, index)))
                .build();
        show(picker);
        WheelPicker wheel = picker.getDialog().findViewById(R.id.ww_wheel);
        assertEquals(120, wheel.getValue());
        // Index 10 is item 60. The listener gets the item, then the index.
        wheel.setValue(10);
        click(picker, R.id.ww_btn_positive);
        assertEquals(Arrays.asList(60, 10), results);

        results.clear();
        DateSelectDialog date = new DateSelectDialog.Builder(activity).setDate(1990, 12, 31)
                .setListener((year, month, day) -> results.addAll(Arrays.asList(year, month, day))).build();
        show(date);
        click(date, R.id.ww_btn_positive);
        // The month goes in and comes out one-based: December stays 12.
        assertEquals(Arrays.asList(1990, 12, 31), results);
    }

    @Test
    public void choiceAndInputDialogsReportResult() {
        // sel is one-based: 2 preselects index 1.
        DialogFragment choice = DialogCreator.createSingleChoiceDialog(activity, "t", new String[]{"A", "B"}, 2, results::add);
        show(choice);
        click(choice, R.id.ww_btn_positive);
        assertEquals(Arrays.asList(1), results);

        // 0 selects nothing, so confirming reports nothing.
        results.clear();
        choice = DialogCreator.createSingleChoiceDialog(activity, "t", new String[]{"A", "B"}, 0, results::add);
        show(choice);
        click(choice, R.id.ww_btn_positive);
        assertTrue(results.isEmpty());

        // With a limit of 5, the eight typed characters come back as "abcde".
        DialogFragment input = DialogCreator.createInputDialog(activity, "t", "abc", "hint", "OK", 5, results::add);
        show(input);
        EditText editText = input.getDialog().findViewById(R.id.ww_et_input);
        editText.setText("abcdefgh");
        click(input, R.id.ww_btn_positive);
        assertEquals(Arrays.asList("abcde"), results);
    }

    @Test
    public void buttonsDismissAndCallTheirListener() {
        ConfirmDialog confirm = ConfirmDialog.newInstance(activity, "t", "c", v -> results.add("confirm"));
        show(confirm);
        click(confirm, R.id.ww_btn_negative);
        assertTrue(results.isEmpty());
        // Cancelling dismisses the dialog without calling the confirm listener.
        assertFalse(confirm.isAdded());

        CommonDialog common = new CommonDialog.Builder(activity).setDialogType(5).setCheckItems(new String[]{"improve"})
                .setOnCheckListener(selected -> results.add(selected))
                .setPositiveListener(v -> results.add("agree"))
                .setNegativeListener(v -> results.add("disagree"))
                .build();
        show(common);
        ViewGroup checks = common.getDialog().findViewById(R.id.ww_ll_checks);
        ((CheckBox) checks.getChildAt(0)).setChecked(true);
        click(common, R.id.ww_btn_positive);
        // On confirm, the checked labels are reported first as a list, then the positive listener
        // runs, and the dialog is dismissed.
        assertEquals(Arrays.asList(Arrays.asList("improve"), "agree"), results);
        assertFalse(common.isAdded());
    }
}
