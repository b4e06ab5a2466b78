/*
 * Adapts a list of SampleShowEvent items to RecyclerView rows of time and title, inflated from the
 * adapter_allevent_daily_athan layout. The list and a mode flag are fixed at construction. On each
 * bind the time is formatted, and the flag decides whether the row's line image is shown and its
 * texts recoloured with color_text. Mode 0 applies this only to events whose hour and minute
 * precede the current clock time. Mode -1 applies it to all rows.
 */
package com.velrinia.tazkereh.adapter;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.model.SampleShowEvent;

import java.util.ArrayList;

public class AllEventDailyAdapterAthanActivity extends RecyclerView.Adapter<AllEventDailyAdapterAthanActivity.ViewHolder> {

    ArrayList<SampleShowEvent> myEvent = new ArrayList<>();
    int chhoose; // 0 = mark only passed events, -1 = mark all events
    private final LayoutInflater mLayoutInflater;
    private Context context;

    public AllEventDailyAdapterAthanActivity(Context context, ArrayList<SampleShowEvent> myEvent, int chhoose) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        // The caller's list is kept by reference rather than copied, and its size is the item
        // count, so it must be non-null.
        this.myEvent = myEvent;
        this.chhoose = chhoose;
    }

    @Override
    public AllEventDailyAdapterAthanActivity.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View sView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_allevent_daily_athan, parent, false);
        return new AllEventDailyAdapterAthanActivity.ViewHolder(sView);
    }

    @Override
    public void onBindViewHolder(AllEventDailyAdapterAthanActivity.ViewHolder holder, final int position) {

        // The minute gets a leading zero below 10, so hour 6 with minute 3 shows as "6 : 03";
        // hours are shown as stored.
        if (myEvent.get(position).getMinute() < 10)
            holder.time.setText(myEvent.get(position).getHour() + " : 0" + myEvent.get(position).getMinute());
        else
            holder.time.setText(myEvent.get(position).getHour() + " : " + myEvent.get(position).getMinute());

        // Values other than 0 and -1 fall through both branches and leave the inflated line
        // visibility and colours unchanged.
        if (chhoose == 0) {
            Time now = new Time();
            now.setToNow();

            // The test uses hours and minutes of today only. With the clock at 14:05, a 13:50
            // event is marked (14 > 13) and a 14:10 event is not. A 14:05 event is not marked
            // either, because the minute must be strictly less.
            if (now.hour > myEvent.get(position).getHour()) {
                holder.time.setTextColor(context.getResources().getColor(R.color.color_text));
                holder.reminder.setTextColor(context.getResources().getColor(R.color.color_text));
                holder.line.setVisibility(View.VISIBLE);
            } else if (now.hour == myEvent.get(position).getHour()) {
                if (now.minute > myEvent.get(position).getMinute()) {
                    holder.line.setVisibility(View.VISIBLE);
                    holder.time.setTextColor(context.getResources().getColor(R.color.color_text));
                    holder.reminder.setTextColor(context.getResources().getColor(R.color.color_text));
                } else
                    holder.line.setVisibility(View.GONE);
            } else
                holder.line.setVisibility(View.GONE);

        } else if (chhoose == -1) {
            holder.line.setVisibility(View.VISIBLE);
            holder.time.setTextColor(context.getResources().getColor(R.color.color_text));
            holder.reminder.setTextColor(context.getResources().getColor(R.color.color_text));
        }

        holder.reminder.setText(myEvent.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return myEvent.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type puts every row in its own pool, so a holder is
        // recycled only for the same position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView reminder;
        ImageView line;

        public ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            line = itemView.findViewById(R.id.line);
            reminder = itemView.findViewById(R.id.remind);

        }
    }
}
