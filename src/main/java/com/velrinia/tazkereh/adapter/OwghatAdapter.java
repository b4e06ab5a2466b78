/*
 * Shows eight rows, each a name and a time taken from the same index of two parallel arrays, and
 * paints the row at the highlight index red while the others use the normal text color.
 */
package com.velrinia.tazkereh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;

public class OwghatAdapter extends RecyclerView.Adapter<OwghatAdapter.ViewHolder> {


    /**
     * Both arrays need at least eight entries, since getItemCount is fixed at 8 and
     * onBindViewHolder indexes them directly; fewer throws ArrayIndexOutOfBoundsException.
     */
    String[] name;
    String[] owaghatTime;
    private final LayoutInflater mLayoutInflater;
    Context c;
    /**
     * Row painted red; -1, or any value outside 0 to 7, highlights none.
     */
    int highlight = -1;

    public OwghatAdapter(Context context, String[] name, String[] owaghatTime, int h) {
        mLayoutInflater = LayoutInflater.from(context);
        this.name = name;
        this.owaghatTime = owaghatTime;
        this.c = context;
        highlight = h;
    }

    @NonNull
    @Override
    public OwghatAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType always returns 0, so the case 0 branch is always taken and the null
        // return is not reached.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.owghat_adapter, parent, false);

                return new OwghatAdapter.ViewHolder(view, 0);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull OwghatAdapter.ViewHolder holder, int position) {
        holder.label.setText(name[position]);
        holder.time.setText(owaghatTime[position]);
        // Both branches set the colors, so a reused holder never keeps red from another row.
        if (highlight == position) {
            holder.label.setTextColor(c.getResources().getColor(R.color.red));
            holder.time.setTextColor(c.getResources().getColor(R.color.red));
        } else {
            holder.label.setTextColor(c.getResources().getColor(R.color.color_text));
            holder.time.setTextColor(c.getResources().getColor(R.color.color_text));
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return 8;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView label;
        TextView time;

        public ViewHolder(@NonNull View itemView, int itemType) {
            super(itemView);
            switch (itemType) {
                case 0:


                    label = itemView.findViewById(R.id.label);
                    time = itemView.findViewById(R.id.time);

                    break;
            }

        }


    }
}
