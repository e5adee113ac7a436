/*
 * Adapter that supplies one column header per weekday for a calendar grid. The columns are rotated
 * so the first one is firstDayOfWeek. Each cell shows the day's narrow name and gets the long name
 * as its content description.
 */
package unnamed;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melbeto.gamemode.R;

import java.util.Calendar;
import java.util.Locale;

public final class WeekdayAdapter extends BaseAdapter {

    /**
     * On API 26 and above this is Calendar.NARROW_FORMAT. Older versions fall back to style 1,
     * which is Calendar.SHORT.
     */
    public static final int NARROW_FORMAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
            Calendar.NARROW_FORMAT : 1;

    public final Calendar calendar;
    public final int firstDayOfWeek;
    public final int daysFromStartOfWeek;

    public WeekdayAdapter() {
        calendar = CalendarFactory.create(null);
        // The number of columns is the calendar's largest DAY_OF_WEEK value, which is 7 for a
        // Gregorian calendar.
        this.daysFromStartOfWeek = calendar.getMaximum(Calendar.DAY_OF_WEEK);
        // Without an argument, the first column follows the calendar's locale-dependent first day
        // of the week.
        this.firstDayOfWeek = calendar.getFirstDayOfWeek();
    }

    public WeekdayAdapter(int firstDayOfWeek) {
        calendar = CalendarFactory.create(null);
        this.daysFromStartOfWeek = calendar.getMaximum(Calendar.DAY_OF_WEEK);
        this.firstDayOfWeek = firstDayOfWeek;
    }

    @Override
    public int getCount() {
        return daysFromStartOfWeek;
    }

    /**
     * Returns the Calendar DAY_OF_WEEK for a column as an Integer, wrapping past the end once. For
     * example, with firstDayOfWeek 2 and position 6, 6 + 2 = 8, which is greater than 7, so the
     * result is 1. Positions at or past the count return null.
     */
    @Override
    public Object getItem(int position) {
        if (position >= daysFromStartOfWeek) {
            return null;
        }
        final int calendarDayStartingOffset = position + firstDayOfWeek;
        return (calendarDayStartingOffset > daysFromStartOfWeek) ?
                calendarDayStartingOffset - daysFromStartOfWeek : calendarDayStartingOffset;
    }

    @Override
    public long getItemId(int position) {
        // Every item has id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        // Reuses convertView when one is given, and otherwise inflates a new header view without
        // attaching it to the parent.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            textView = (TextView) layoutInflater.inflate(R.layout.mtrl_calendar_day_of_week,
                    parent, false);
        }
        final int calendarDayStartingOffset = position + firstDayOfWeek;
        final int day = (calendarDayStartingOffset > daysFromStartOfWeek)
                ? calendarDayStartingOffset - daysFromStartOfWeek
                : calendarDayStartingOffset;
        // Sets the calendar's DAY_OF_WEEK to the same rotated day that getItem computes, so the
        // name lookups below read that weekday.
        calendar.set(Calendar.DAY_OF_WEEK, day);
        // The visible text uses the resources' configured locale, while the content description
        // below uses Locale.getDefault().
        textView.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, NARROW_FORMAT,
                textView.getResources().getConfiguration().locale));
        String header = parent.getContext().getString(R.string.mtrl_picker_day_of_week_column_header);
        // The string resource is used as a format pattern, and the long weekday name is put into
        // it.
        textView.setContentDescription(String.format(header,
                calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())));
        return textView;
    }
}
