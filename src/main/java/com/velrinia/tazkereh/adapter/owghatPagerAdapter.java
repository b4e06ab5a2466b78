/*
 * Shows name and time pairs taken from two parallel arrays, and emphasises the row at index
 * highlight with bold text and two visible side images. getItemViewType always returns 0, so only
 * the type-0 branch of onCreateViewHolder and of the ViewHolder constructor runs.
 */
package com.velrinia.tazkereh.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;

public class owghatPagerAdapter extends RecyclerView.Adapter<owghatPagerAdapter.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    String name[];
    String owaghatTime[];
    Context c;
    /**
     * Index of the emphasised row. A value outside 0 to name.length - 1 leaves every row plain.
     */
    int highlight;

    //Constructor of our class
    public owghatPagerAdapter(Context context, String[] name, String[] owaghatTime, int highlight) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.name = name;
        this.owaghatTime = owaghatTime;
        this.c = context;
        this.highlight = highlight;
    }

    @Override
    public owghatPagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.owghat_pager_adapter, parent, false);
                return new ViewHolder(view, viewType);
            default:
                // This branch is never reached, because getItemViewType always returns 0.
                return null;
        }
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.label.setText(name[position]);
        // owaghatTime is read with the same index as name, so it must hold at least name.length
        // entries.
        holder.time.setText(owaghatTime[position]);

        if (highlight == position) {
            holder.label.setTypeface(holder.label.getTypeface(), Typeface.BOLD);
            holder.time.setTypeface(holder.time.getTypeface(), Typeface.BOLD);
            holder.acolad1.setVisibility(View.VISIBLE);
            holder.acolad2.setVisibility(View.VISIBLE);
        } else {
            // A holder bolded for the highlighted row can be rebound to another row, so the bold
            // must be undone. Typeface.create with NORMAL derives a non-bold face, while
            // setTypeface(tf, NORMAL) would keep a face that is already bold.
            holder.label.setTypeface(Typeface.create(holder.label.getTypeface(), Typeface.NORMAL));
            holder.time.setTypeface(Typeface.create(holder.time.getTypeface(), Typeface.NORMAL));
            holder.acolad1.setVisibility(View.GONE);
            holder.acolad2.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        // The row count comes from name alone.
        return name.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Here we put all of our view by pass them to particular id
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView label, time;
        ImageView acolad1, acolad2;

        /**
         * Views are looked up only for view type 0, so a holder built with any other type would
         * have null fields.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case 0:
                    label = itemView.findViewById(R.id.label);
                    time = itemView.findViewById(R.id.time);
                    acolad1 = itemView.findViewById(R.id.acolad1);
                    acolad2 = itemView.findViewById(R.id.acolad2);
                    break;
            }

        }
    }


}
