/*
 * Binds a list of SampleShowEvent items to RecyclerView rows that show a time and a title. The
 * constructor fixes the list and a mode flag. onBindViewHolder formats the time and, depending on
 * that flag, marks a row by showing its line image and colouring both texts with line_text_color.
 * In mode 0 a row is marked only when its hour and minute are earlier than the current clock time.
 * In mode -1 every row is marked.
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

public class AllEventDailyAdapter extends RecyclerView.Adapter<AllEventDailyAdapter.ViewHolder> {

    ArrayList<SampleShowEvent> myEvent = new ArrayList<>();
    int chhoose; // 0 = mark only passed events, -1 = mark all events
    private final LayoutInflater mLayoutInflater;
    private Context context;

    public AllEventDailyAdapter(Context context, ArrayList<SampleShowEvent> myEvent, int chhoose) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        // The list is stored by reference, so the caller and the adapter share it; getItemCount
        // reads its size, so it must not be null.
        this.myEvent = myEvent;
        this.chhoose = chhoose;
    }

    @Override
    public AllEventDailyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View sView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_allevent_daily, parent, false);
        return new AllEventDailyAdapter.ViewHolder(sView);
    }

    @Override
    public void onBindViewHolder(AllEventDailyAdapter.ViewHolder holder, final int position) {

        // Only the minute is zero-padded: hour 9 with minute 7 gives "9 : 07", minute 30 gives "9
        // : 30", and the hour is never padded.
        if (myEvent.get(position).getMinute() < 10)
            holder.time.setText(myEvent.get(position).getHour() + " : 0" + myEvent.get(position).getMinute());
        else
            holder.time.setText(myEvent.get(position).getHour() + " : " + myEvent.get(position).getMinute());

        // A value other than 0 or -1 takes neither branch, so line visibility and text colours
        // stay as the layout inflated them.
        if (chhoose == 0) {
            Time now = new Time();
            now.setToNow();

            // Only the time of day is compared, never the date. At 14:05 an event at 13:50 is
            // marked because 14 > 13. One at 14:10 is not marked, and neither is one at exactly
            // 14:05, since the minute must be strictly earlier.
            if (now.hour > myEvent.get(position).getHour()) {
                holder.time.setTextColor(context.getResources().getColor(R.color.line_text_color));
                holder.reminder.setTextColor(context.getResources().getColor(R.color.line_text_color));
                holder.line.setVisibility(View.VISIBLE);
            } else if (now.hour == myEvent.get(position).getHour()) {
                if (now.minute > myEvent.get(position).getMinute()) {
                    holder.line.setVisibility(View.VISIBLE);
                    holder.time.setTextColor(context.getResources().getColor(R.color.line_text_color));
                    holder.reminder.setTextColor(context.getResources().getColor(R.color.line_text_color));
                } else
                    holder.line.setVisibility(View.GONE);
            } else
                holder.line.setVisibility(View.GONE);

        } else if (chhoose == -1) {
            holder.line.setVisibility(View.VISIBLE);
            holder.time.setTextColor(context.getResources().getColor(R.color.line_text_color));
            holder.reminder.setTextColor(context.getResources().getColor(R.color.line_text_color));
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
        // Returning the position gives each row its own view type, so RecyclerView pools holders
        // per position and reuses a holder only for the row it was built for.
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
