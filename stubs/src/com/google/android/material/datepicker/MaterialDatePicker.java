// Stand-in for Material's MaterialDatePicker: the app calls a member (b, the header toggle's click)
// that the published library does not expose, so only that member is kept. It switches the picker
// between calendar and text input, as the toggle does.
package com.google.android.material.datepicker;

import android.view.View;

public class MaterialDatePicker {
    public static final int INPUT_MODE_CALENDAR = 0;
    public static final int INPUT_MODE_TEXT = 1;

    public int inputMode = INPUT_MODE_CALENDAR;

    public static void b(MaterialDatePicker picker, View view) {
        picker.inputMode = picker.inputMode == INPUT_MODE_CALENDAR ? INPUT_MODE_TEXT : INPUT_MODE_CALENDAR;
    }
}
