/*
 * Runs the text-entry mode of a time picker. Hour and minute fields are each wired with labels,
 * selection tags, click listeners, the model's input filters, text watchers, key handling and
 * accessibility delegates. An AM/PM toggle is added only when the model's format is 0.
 * TimeSelectionModel is the shared state: updateSelection writes its selection and checks the
 * matching field, refreshTextFields writes its minute and display hour into the fields, and
 * updatePeriodToggle reflects its period. show, hide and invalidate are the presenter entry points
 * that drive these.
 */
package unnamed;

import android.content.res.Resources;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrilio.trading.R;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.ChipTextInputComboView;

import java.util.Arrays;
import java.util.Locale;

public final class TimePickerTextInputController implements TimeInputPresenter {
    public final LinearLayout container;
    public final TimeSelectionModel model;
    public final ChipTextInputComboView minuteInput;
    public final ChipTextInputComboView hourInput;
    /**
     * This stays null unless the model's format is 0, and updatePeriodToggle returns early in that
     * case.
     */
    public MaterialButtonToggleGroup periodToggle;
    public final EditText minuteEditText;
    public final EditText hourEditText;
    /**
     * The minute watcher uses mode 0 and the hour watcher mode 1. refreshTextFields detaches both
     * while it writes text, so its own writes never reach them.
     */
    public final TimeFieldWatcher minuteWatcher = new TimeFieldWatcher(this, (byte) 0);
    public final TimeFieldWatcher hourWatcher = new TimeFieldWatcher(this, (byte) 1);

    public TimePickerTextInputController(LinearLayout linearLayout, TimeSelectionModel timeModel) {
        container = linearLayout;
        model = timeModel;
        Resources resources = linearLayout.getResources();

        minuteInput = linearLayout.findViewById(R.id.material_minute_text_input);
        hourInput = linearLayout.findViewById(R.id.material_hour_text_input);
        TextView minuteLabel = (TextView) minuteInput.findViewById(R.id.material_label);
        TextInputLayout til2 = minuteInput.b;
        TextView hourLabel = (TextView) hourInput.findViewById(R.id.material_label);
        TextInputLayout til = hourInput.b;

        minuteLabel.setText(resources.getString(R.string.material_timepicker_minute));
        hourLabel.setText(resources.getString(R.string.material_timepicker_hour));

        // These tag values, 12 for minute and 10 for hour, are the same numbers compared against
        // model.selection in refreshSelection and updateSelection.
        minuteInput.setTag(R.id.selection_type, 12);
        hourInput.setTag(R.id.selection_type, 10);
        if (timeModel.format == 0) {
            periodToggle = (MaterialButtonToggleGroup) linearLayout.findViewById(R.id.material_clock_period_toggle);
            PeriodButtonListener checkedListener = new PeriodButtonListener(this, (byte) 0);
            // The listener is registered before updatePeriodToggle sets the initial button from
            // the model's period.
            periodToggle.c.add(checkedListener);
            periodToggle.setVisibility(0);
            updatePeriodToggle();
        }
        // Both fields share this single listener instance.
        ClickDispatcher clickListener = new ClickDispatcher(this, (byte) 4);
        hourInput.setOnClickListener(clickListener);
        minuteInput.setOnClickListener(clickListener);

        InputFilter inputFilter = timeModel.hourFilter;
        TextView textView = hourInput.c;
        InputFilter[] filters = textView.getFilters();
        // The filters are copied into an array one slot longer so existing filters are kept and
        // the model's filter runs last. For example, one existing filter gives a length-2 array
        // with the model filter at index 1.
        InputFilter[] filtersArr = Arrays.copyOf(filters, filters.length + 1);
        filtersArr[filters.length] = inputFilter;
        textView.setFilters(filtersArr);

        InputFilter inputFilter2 = timeModel.minuteFilter;
        TextView textView2 = minuteInput.c;
        InputFilter[] filters2 = textView2.getFilters();
        InputFilter[] filtersArr2 = Arrays.copyOf(filters2, filters2.length + 1);
        filtersArr2[filters2.length] = inputFilter2;
        textView2.setFilters(filtersArr2);

        hourEditText = til.getEditText();
        minuteEditText = til2.getEditText();
        // A single key controller gets both fields and the model. It serves as the hour field's
        // editor-action listener and as the key listener for both fields.
        TimeInputKeyController keyController = new TimeInputKeyController(hourInput, minuteInput, timeModel);

        TimeClickDelegate hourClickDelegate = new TimeClickDelegate(linearLayout.getContext(), timeModel, (byte) 0);
        AccessibilityHelper.setDelegate(hourInput.a, hourClickDelegate);
        TimeClickDelegate minuteClickDelegate = new TimeClickDelegate(linearLayout.getContext(), timeModel, (byte) 1);
        AccessibilityHelper.setDelegate(minuteInput.a, minuteClickDelegate);

        hourEditText.addTextChangedListener(hourWatcher);
        minuteEditText.addTextChangedListener(minuteWatcher);

        // This runs after the watchers are attached; it removes and re-adds them itself while
        // filling the fields.
        refreshTextFields(timeModel);
        EditText hourEditText2 = til.getEditText();
        EditText minuteEditText2 = til2.getEditText();

        hourEditText2.setImeOptions(268435461);
        minuteEditText2.setImeOptions(268435462);

        hourEditText2.setOnEditorActionListener(keyController);
        hourEditText2.setOnKeyListener(keyController);
        minuteEditText2.setOnKeyListener(keyController);
    }

    @Override
    public final void hide() {
        // The keyboard is hidden only when a child holds focus and an InputMethodManager is
        // available; the container's visibility is changed either way.
        View focusedChild = container.getFocusedChild();
        if (focusedChild != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) focusedChild.getContext().getSystemService(InputMethodManager.class);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(focusedChild.getWindowToken(), 0);
            }
        }
        container.setVisibility(8);
    }

    @Override
    public final void show() {
        container.setVisibility(0);
        // Reapplying the model's current selection also refreshes the period toggle through
        // updateSelection.
        updateSelection(model.selection);
    }

    public final void refreshSelection() {
        TimeSelectionModel timeModel = model;
        // Same check as updateSelection, but the model and the toggle are left untouched. A
        // selection other than 12 or 10 leaves both fields unchecked.
        boolean selected = timeModel.selection == 12;
        minuteInput.setChecked(selected);
        boolean selected2 = timeModel.selection == 10;
        hourInput.setChecked(selected2);
    }

    public final void updateSelection(int i) {
        model.selection = i;
        boolean selected = i == 12;
        minuteInput.setChecked(selected);
        boolean selected2 = i == 10;
        hourInput.setChecked(selected2);
        updatePeriodToggle();
    }

    public final void refreshTextFields(TimeSelectionModel timeModel) {
        hourEditText.removeTextChangedListener(hourWatcher);
        minuteEditText.removeTextChangedListener(minuteWatcher);

        Locale locale = container.getResources().getConfiguration().locale;
        // %02d pads to two digits, so minute 5 becomes "05". The hour shown comes from
        // getDisplayHour, not from a raw hour field.
        String minuteText = String.format(locale, "%02d", timeModel.minute);
        String hourText = String.format(locale, "%02d", timeModel.getDisplayHour());

        ChipTextInputComboView chipView = minuteInput;
        TimeInputTextWatcher watcher = chipView.d;
        TextView textView = chipView.c;
        // The formatted text always goes to the chip's a view. The text field c is rewritten only
        // when that text is non-empty, with the chip's own watcher d detached during setText.
        String formattedMinuteLabel = TimeSelectionModel.formatText(chipView.getResources(), minuteText, "%02d");
        chipView.a.setText(formattedMinuteLabel);
        if (!TextUtils.isEmpty(formattedMinuteLabel)) {
            textView.removeTextChangedListener(watcher);
            textView.setText(formattedMinuteLabel);
            textView.addTextChangedListener(watcher);
        }

        ChipTextInputComboView chipView2 = hourInput;
        TimeInputTextWatcher watcher2 = chipView2.d;
        TextView textView2 = chipView2.c;
        String formattedHourLabel = TimeSelectionModel.formatText(chipView2.getResources(), hourText, "%02d");
        chipView2.a.setText(formattedHourLabel);
        if (!TextUtils.isEmpty(formattedHourLabel)) {
            textView2.removeTextChangedListener(watcher2);
            textView2.setText(formattedHourLabel);
            textView2.addTextChangedListener(watcher2);
        }

        // Reattached only after both fields are written, so neither write triggers the
        // controller's watchers.
        hourEditText.addTextChangedListener(hourWatcher);
        minuteEditText.addTextChangedListener(minuteWatcher);
        updatePeriodToggle();
    }

    public final void updatePeriodToggle() {
        MaterialButtonToggleGroup toggleGroup = periodToggle;
        if (toggleGroup == null) {
            return;
        }
        // Period 0 selects the AM button id, and any other value selects the PM button id.
        int id = model.period == 0 ? R.id.material_clock_period_am_button : R.id.material_clock_period_pm_button;
        toggleGroup.b(id, true);
    }

    @Override
    public final void invalidate() {
        refreshTextFields(model);
    }
}
