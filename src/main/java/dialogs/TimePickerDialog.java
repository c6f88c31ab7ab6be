/*
 * Lets the user choose a duration of 0 to 7 hours and 1 to 59 minutes on two NumberPickers and
 * reports it to TimeSetListener as milliseconds plus two text forms. onCreate builds the label
 * arrays first, then binds them to the pickers, whose value ranges must have as many steps as
 * there are labels. The confirm button formats the values as zero-padded hours and minutes with a
 * fixed ":00" seconds part, computes the millisecond total and calls the listener before
 * dismissing. This code has no cancel button.
 */
package dialogs;

import app.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

public class TimePickerDialog extends Dialog {

    public Activity activity;
    RelativeLayout root;
    Button confirmButton;
    /**
     * These are eight labels for hour values 0 to 7, matching hourPicker's max minus min plus one.
     */
    String[] hourLabels = new String[8];
    /**
     * These are 59 labels for minute values 1 to 59, so index i labels value i+1.
     */
    String[] minuteLabels = new String[59];
    NumberPicker hourPicker, minutePicker;
    int colorRes;
    Dialog dialog;
    private final TimeSetListener listener;

    public interface TimeSetListener {
        void onTimeSet(long time_millis, String format_txt, String time_txt);
    }

    public TimePickerDialog(Activity activity, int color_res, TimeSetListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        colorRes = color_res;
    }

    /**
     * Set the color of the selection divider of a NumberPicker using "reflection"
     */
    private void setDividerColor(NumberPicker picker, int color) {
        // The private field is looked up by name; if NumberPicker has no field with that name, the
        // loop ends without changing anything.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // The loop stops after the first match, and errors are only logged, so the picker
                // keeps working with its default divider.
                break;
            }
        }
    }

    public void fillHourLabels() {
        for(int i = 0; i < 8; i++) {
            hourLabels[i] = i + " " + activity.getResources().getString(R.string.hour_label);
        }
    }

    public void fillMinuteLabels() {
        for(int i = 0; i < 59; i++) {
            // The label is offset by one so that index 0 reads "1 ...", matching the picker's
            // minimum of 1.
            minuteLabels[i] = (i + 1) + " " + activity.getResources().getString(R.string.minute_time_label);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_timepicker);

        // Unlike the sibling dialogs, this is assigned before the handler is built, though the
        // handler still reads it only on a click.
        dialog = this;

        root = findViewById(R.id.timepicker_layout);
        root.setBackgroundColor(ContextCompat.getColor(activity, colorRes));

        fillHourLabels();
        fillMinuteLabels();

        hourPicker = findViewById(R.id.hour_picker);
        setDividerColor(hourPicker, Color.WHITE);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(7);
        hourPicker.setWrapSelectorWheel(true);
        // setDisplayedValues rejects an array shorter than the min-to-max range, which is why the
        // range is set first.
        hourPicker.setDisplayedValues(hourLabels);

        minutePicker = findViewById(R.id.minute_picker);
        setDividerColor(minutePicker, Color.WHITE);
        minutePicker.setMinValue(1);
        minutePicker.setWrapSelectorWheel(true);
        minutePicker.setMaxValue(59);
        minutePicker.setDisplayedValues(minuteLabels);

        confirmButton = findViewById(R.id.btn_timepicker_ok);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long selected_hour = hourPicker.getValue();
                long selected_minute = minutePicker.getValue();

                String time_str = "";

                // With hours limited to 0 to 7, only the first two branches run, and both give two
                // digits: 0 becomes "00" and 2 becomes "02".
                if (selected_hour == 0) { // exactly 0 hours
                    time_str += " / " + "00";
                }else {
                    if (selected_hour > 0 && selected_hour < 10) {
                        time_str += " / " + "0" + selected_hour;
                    }else {
                        time_str += " / " + selected_hour;
                    }
                }

                // Minutes are padded the same way and seconds are always "00", so 5 becomes
                // ":05:00".
                if (selected_minute < 10) {
                    time_str += ":" + "0" + selected_minute + ":" + "00";
                }else {
                    time_str += ":" + selected_minute + ":" + "00";
                }
                // This is computed in long because the picker values were widened: 2 h 5 min gives
                // 2*3600000 + 5*60000 = 7500000.
                long millis_total = selected_hour * 3600000 + selected_minute * 60000;
                // The format text keeps a leading %s as a format slot for the caller, e.g. "%s /
                // 02:05:00", while the time text is just " / 02:05:00". The listener runs
                // before dismiss.
                listener.onTimeSet(millis_total, "%s" + time_str, time_str);
                dialog.dismiss();
            }
        });
    }
}
