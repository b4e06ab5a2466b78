/*
 * Shows strings from a list, one per row inflated from adapter_rooydad_homepage. The row count is
 * the count given to the constructor, not the list's size, so count must not exceed
 * rooydad.size(). A smaller count shows only the first entries.
 */
package com.velrinia.tazkereh.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;

import java.util.ArrayList;

public class RooydadHomePAgeAdapter extends RecyclerView.Adapter<RooydadHomePAgeAdapter.ViewHolder> {

    protected int mCount;
    ArrayList<String> rooydad = new ArrayList<>();

    public RooydadHomePAgeAdapter(int count, ArrayList<String> rooydad) {
        this.mCount = count;
        this.rooydad = rooydad;
    }

    @Override
    public RooydadHomePAgeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_rooydad_homepage, parent, false);
        return new RooydadHomePAgeAdapter.ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView reminder;

        public ViewHolder(View itemView) {
            super(itemView);
            reminder = itemView.findViewById(R.id.reminderTitle);
        }
    }

    @Override
    public void onBindViewHolder(RooydadHomePAgeAdapter.ViewHolder vh, int position) {


        vh.reminder.setText(rooydad.get(position));


    }


    @Override
    public int getItemCount() {
        // With count 3 and five strings only the first three appear. With count 6 and five
        // strings, binding position 5 throws IndexOutOfBoundsException.
        return mCount;
    }
}
