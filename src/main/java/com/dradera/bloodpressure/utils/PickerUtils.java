/*
 * Shows three pickers that report a string or a Date through a listener: a gender list, a date
 * dialog capped at today, and an area dialog built from a raw text file. The area picker parses
 * the file into three index-aligned lists, fills three NumberPicker columns through setValues,
 * refills the lower columns when a higher one changes, and joins the chosen names on confirm.
 */
package com.dradera.bloodpressure.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.dradera.bloodpressure.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 性别、出生日期、省市区选择框。地区结果为 "省-市-区"。
 * 地区数据 res/raw/picker_area.txt：每行 "省|市:区,区|市:区,区"
 */
public class PickerUtils {

    public interface OnSelectContentListener {
        void onSelectContent(String content);
    }

    public static void showGenderPicker(Activity activity, final OnSelectContentListener listener) {
        final String[] genders = {"男", "女"};
        new AlertDialog.Builder(activity)
                .setTitle("选择性别")
                .setItems(genders, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // setItems dismisses the dialog on tap; backing out calls no listener.
                        listener.onSelectContent(genders[which]);
                    }
                })
                .show();
    }

    /** 出生日期，不晚于今天 */
    public static void showDateePicker(Activity activity, final OnTimeSelectListener listener) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear zeroes the time fields, so the Date is local midnight of the picked day;
                // month stays 0-based for both DatePicker and Calendar.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                listener.onTimeSelect(picked.getTime(), view);
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // The maximum is now, so later days cannot be chosen.
        dialog.getDatePicker().setMaxDate(now.getTimeInMillis());
        dialog.show();
    }

    public static void showAreaPickerView(Activity activity, final OnSelectContentListener listener) {
        final List<String> provinces = new ArrayList<>();
        final List<List<String>> cities = new ArrayList<>();
        final List<List<String[]>> counties = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                activity.getResources().openRawResource(R.raw.picker_area), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The file is read again on each call; "A|B:C,D|E:F" gives province A, cities [B,
                // E] and counties [[C, D], [F]].
                String[] parts = line.trim().split("\\|");
                // Blank lines and provinces without a city are skipped, keeping the three lists
                // the same length.
                if (parts.length < 2) continue;
                provinces.add(parts[0]);
                List<String> cityNames = new ArrayList<>();
                List<String[]> countyNames = new ArrayList<>();
                for (int i = 1; i < parts.length; i++) {
                    String[] city = parts[i].split(":");
                    cityNames.add(city[0]);
                    // Every city part needs a colon; without one, city[1] throws
                    // ArrayIndexOutOfBoundsException.
                    countyNames.add(city[1].split(","));
                }
                cities.add(cityNames);
                counties.add(countyNames);
            }
        } catch (IOException e) {
            // On a read error no dialog appears and the listener is not called.
            return;
        }

        final NumberPicker province = new NumberPicker(activity);
        final NumberPicker city = new NumberPicker(activity);
        final NumberPicker county = new NumberPicker(activity);
        LinearLayout layout = new LinearLayout(activity);
        // Width 0 with weight 1 gives the three columns equal shares.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(province, lp);
        layout.addView(city, lp);
        layout.addView(county, lp);

        setValues(province, provinces.toArray(new String[0]));
        // At least one parsed line is needed, or get(0) throws; the dialog opens on the first
        // province, its first city and that city's counties.
        setValues(city, cities.get(0).toArray(new String[0]));
        setValues(county, counties.get(0).get(0));
        province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setValues(city, cities.get(newVal).toArray(new String[0]));
                // A new province resets the city column to 0, so counties come from that
                // province's first city.
                setValues(county, counties.get(newVal).get(0));
            }
        });
        city.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Uses the province column's current value, so the county list matches the
                // selected city.
                setValues(county, counties.get(province.getValue()).get(newVal));
            }
        });

        new AlertDialog.Builder(activity)
                .setTitle("选择地区")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int p = province.getValue();
                        int c = city.getValue();
                        // One index picks from each list; with the example line, choosing A, E and
                        // F yields A-E-F.
                        listener.onSelectContent(provinces.get(p) + "-" + cities.get(p).get(c) + "-"
                                + counties.get(p).get(c)[county.getValue()]);
                    }
                })
                .show();
    }

    /** 换一组选项：先清空旧的显示值，避免新值比旧值少时越界 */
    private static void setValues(NumberPicker picker, String[] values) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // values must be non-empty: an empty array makes the maximum -1, which NumberPicker
        // rejects.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Selection returns to 0 on every refill, and wrap is switched off so the wheel stops at
        // both ends.
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }
}
