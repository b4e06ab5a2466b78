package com.velrinia.tazkereh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.entity.AbstractEvent;
import com.velrinia.tazkereh.entity.DayEntity;
import com.velrinia.tazkereh.fragment.MonthFragment;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.Util;

import java.util.List;

/**
 * Month grid of ShowCalendarActivity, as MonthAdapterReminder without the weekly and multi-day
 * modes: 7 weekday headers, then six rows of seven cells; position p shows day
 * p + 1 - 7 - startingDayOfWeek. Today is marked, holidays are red, one tapped day is circled.
 */
public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.ViewHolder> {

    private List<DayEntity> days;
    private Context context;
    private MonthFragment monthFragment;
    private final int startingDayOfWeek;
    private final int totalDays;
    /**
     * Grid position of the circled day, not its day of month; -1 means none.
     */
    public int selectedDay = -1;

    public MonthAdapter(Context context, MonthFragment monthFragment, List<DayEntity> days, int startingDayOfWeek) {
        // Number of empty cells in the first row before day 1.
        this.startingDayOfWeek = Util.fixDayOfWeekReverse(startingDayOfWeek);
        this.totalDays = days.size();
        this.monthFragment = monthFragment;
        this.context = context;
        this.days = days;
    }

    public void clearSelectedDay() {
        int prevDay = selectedDay;
        selectedDay = -1;
        notifyItemChanged(prevDay);
    }

    public void selectDay(int dayOfMonth) {
        clearSelectedDay();
        selectedDay = dayOfMonth + 6 + startingDayOfWeek;
        notifyItemChanged(selectedDay);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_day_reminder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (totalDays < position - 6 - startingDayOfWeek) {
            // cells past the month's last day
            setEmpty(holder);
        } else if (isPositionHeader(position)) {
            // use week days names as headers
            holder.num.setText(Util.getInitialOfWeekDay(Util.fixDayOfWeek(position)));
            holder.num.setTextColor(context.getResources().getColor(R.color.color_text));
            holder.today.setVisibility(View.GONE);
            holder.num.setBackgroundResource(0);
            holder.num.setVisibility(View.VISIBLE);
        } else if (position - 7 - startingDayOfWeek >= 0) {
            holder.num.setText(String.valueOf(position + 1 - 7 - startingDayOfWeek));
            holder.num.setVisibility(View.VISIBLE);
            DayEntity day = days.get(position - 7 - startingDayOfWeek);
            List<AbstractEvent> events = Util.getEvents(day.getJdn());
            boolean isHoliday = Util.isWeekEnd(day.getDayOfWeek()) || hasAnyHolidays(events);
            holder.today.setVisibility(day.isToday() ? View.VISIBLE : View.GONE);
            if (position == selectedDay) {
                holder.num.setBackgroundResource(R.drawable.circle_current_day);
                holder.num.setTextColor(context.getResources().getColor(R.color.color_text));
            } else {
                holder.num.setTextColor(context.getResources().getColor(isHoliday ? R.color.redHoliday : R.color.color_text));
                holder.num.setBackgroundResource(0);
            }
        } else {
            // hide cells before first day of this month
            setEmpty(holder);
        }
    }

    private boolean hasAnyHolidays(List<AbstractEvent> events) {
        for (AbstractEvent event : events) {
            if (event.isHoliday())
                return true;
        }
        return false;
    }

    private void setEmpty(ViewHolder holder) {
        holder.today.setVisibility(View.GONE);
        holder.num.setVisibility(View.GONE);
    }

    private boolean isPositionHeader(int position) {
        return position < 7;
    }

    @Override
    public int getItemCount() {
        // 7 header cells plus 6 rows of 7 day cells.
        return 7 * 7;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView num;
        View today;

        ViewHolder(View itemView) {
            super(itemView);
            num = itemView.findViewById(R.id.num);
            today = itemView.findViewById(R.id.today);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Only real days of the month respond; headers and empty cells are ignored.
            int d = position - 7 - startingDayOfWeek;
            if (d < 0 || d >= totalDays)
                return;
            Constants.dayOfSelected = d + 1;
            monthFragment.onClickItem(days.get(d).getJdn());
            selectDay(d + 1);
        }
    }
}
