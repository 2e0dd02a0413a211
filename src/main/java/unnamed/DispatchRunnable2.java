/*
 * Runnable whose kind byte picks one of two jobs for a stored target and millisecond time. Kind 0
 * shows a date error on a DateErrorView, and any other kind passes an Intent and the time to
 * AFa1qSDK.a.
 */
package unnamed;

import android.content.Intent;

import com.appsflyer.internal.AFa1qSDK;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DispatchRunnable2 implements Runnable {
    public final byte kind;
    public final Object target;
    public final long time;

    public DispatchRunnable2(byte kind, long time, Object target) {
        this.kind = kind;
        this.target = target;
        this.time = time;
    }

    @Override
    public final void run() {
        String format;
        byte kind = this.kind;
        Object target = this.target;
        long millis = this.time;
        switch (kind) {
            case 0:
                DateErrorView dateErrorView = (DateErrorView) target;
                Calendar startCalendar = DateFormatUtils.currentCalendar();
                Calendar calendar = DateFormatUtils.getCalendar(null);
                calendar.setTimeInMillis(millis);
                // Calendar field 1 is YEAR, so a date in the current year is formatted as month
                // and day only with the "MMMd" skeleton in the default locale. A date in any other
                // year goes through DateStrings.getYearMonthDay.
                if (startCalendar.get(1) == calendar.get(1)) {
                    format = DateFormatUtils.getFormat("MMMd", Locale.getDefault()).format(new Date(millis));
                } else {
                    format = DateStrings.getYearMonthDay(millis);
                }
                // Spaces become no-break spaces so the formatted date is not split across lines
                // inside the error text.
                dateErrorView.inputLayout.setError(String.format(dateErrorView.errorFormat, format.replace(' ', '\u00A0')));
                ErrorPresenter errorPresenter = dateErrorView.presenter;
                dateErrorView.editText.getError();
                errorPresenter.getClass();
                dateErrorView.listener.onError();
                return;
            default:
                AFa1qSDK.a((Intent) target, millis);
                return;
        }
    }
}
