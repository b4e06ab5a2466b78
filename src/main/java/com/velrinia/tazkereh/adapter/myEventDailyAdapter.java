/*
 * Lists one day's reminders as a timeline of time and title rows, and marks rows according to
 * chhoose. Each bind formats the time, sizes line2 to the title's measured width, hides greenLine
 * on the last row and sets the visibility of line and line2.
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

public class myEventDailyAdapter extends RecyclerView.Adapter<myEventDailyAdapter.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private Context context;
    ArrayList<SampleShowEvent> myEvent = new ArrayList<>();
    /**
     * Fixed when the adapter is built and read on every bind to choose how line and line2 are
     * shown.
     */
    int chhoose;

    //Constructor of our class
    public myEventDailyAdapter(Context context, ArrayList<SampleShowEvent> myEvent, int chhoose) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.myEvent = myEvent;
        this.chhoose = chhoose;
    }

    @Override
    public myEventDailyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_myevent_daily, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Minutes below 10 get a leading zero: hour 9 and minute 4 give "9 : 04".
        if (myEvent.get(position).getMinute() < 10) {
            holder.time.setText(myEvent.get(position).getHour() + " : 0" + myEvent.get(position).getMinute());
        } else {
            holder.time.setText(myEvent.get(position).getHour() + " : " + myEvent.get(position).getMinute());
        }
        holder.reminder.setText(myEvent.get(position).getTitle());

        //line2 gets the measured width of the title
        holder.reminder.measure(0, 0);
        holder.reminder.getMeasuredHeight();
        // measure(0, 0) passes UNSPECIFIED specs, so the width is the title's natural width rather
        // than the width the parent later gives it. requestLayout is needed for the new width on
        // line2 to take effect.
        holder.line2.getLayoutParams().width = holder.reminder.getMeasuredWidth();
        holder.line2.requestLayout();


        // The last row has no following entry, so its connector is hidden. Every other row sets it
        // visible explicitly.
        if (position == myEvent.size() - 1) {
            holder.greenLine.setVisibility(View.GONE);
        } else
            holder.greenLine.setVisibility(View.VISIBLE);

        //0: compare with the current time, -1: always shown, 1: always hidden
        if (chhoose == 0) {
            // Passed means strictly earlier than now: at 14:20, a 14:15 row gets the lines, but a
            // 14:20 or 15:00 row does not. Only hour and minute are compared.
            Time time = new Time();
            time.setToNow();
            if (time.hour > myEvent.get(position).getHour()) {
                holder.line.setVisibility(View.VISIBLE);
                holder.line2.setVisibility(View.VISIBLE);
            } else if (time.hour == myEvent.get(position).getHour()) {
                if (time.minute > myEvent.get(position).getMinute()) {
                    holder.line.setVisibility(View.VISIBLE);
                    holder.line2.setVisibility(View.VISIBLE);
                } else {
                    holder.line.setVisibility(View.GONE);
                    holder.line2.setVisibility(View.GONE);
                }
            } else {
                holder.line.setVisibility(View.GONE);
                holder.line2.setVisibility(View.GONE);
            }
        } else if (chhoose == -1) {
            holder.line.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.VISIBLE);
        } else if (chhoose == 1) {
            holder.line.setVisibility(View.GONE);
            holder.line2.setVisibility(View.GONE);
        }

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
        // Each position is its own view type, so holders are not shared between positions.
        return position;
    }

    /**
     * Here we put all of our view by pass them to particular id
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView time, reminder;
        ImageView line2, line, greenLine;

        public ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            reminder = itemView.findViewById(R.id.remind);
            greenLine = itemView.findViewById(R.id.greenLine);
            line = itemView.findViewById(R.id.line);
            line2 = itemView.findViewById(R.id.line2);
        }
    }
}
