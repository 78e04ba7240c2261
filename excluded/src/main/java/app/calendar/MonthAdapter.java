/*
 * Lists Month items in a RecyclerView; its holder treats each item view as a BaseMonthView and
 * applies the shared config once.
 */
package app.calendar;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MonthAdapter extends com.cytevex.widget.calendarview.BaseListAdapter<Month> {

    public com.cytevex.widget.calendarview.CalendarConfig config;

    public int itemWidth;

    public int itemHeight;

    public MonthAdapter(Context context) {
        super(context);
    }


    public static class MonthViewHolder extends RecyclerView.ViewHolder {

        public BaseMonthView monthView;

        /**
         * itemView must be a BaseMonthView or the cast throws; the config given here stays on the
         * view until setup is called again.
         */
        public MonthViewHolder(View itemView, com.cytevex.widget.calendarview.CalendarConfig config) {
            super(itemView);
            monthView = (BaseMonthView) itemView;
            monthView.setup(config);
        }
    }

}
