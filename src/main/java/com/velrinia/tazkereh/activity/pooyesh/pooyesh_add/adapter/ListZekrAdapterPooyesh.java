/*
 * Shows a list of strings as clickable rows in a RecyclerView and passes taps back to the owner
 * through OnItemClickListener. Each bound row takes its text from the list and gets a click
 * handler that gives the listener the tapped string and a position.
 */
package com.velrinia.tazkereh.activity.pooyesh.pooyesh_add.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.db.MyDatabaseHelper;

import java.util.ArrayList;

public class ListZekrAdapterPooyesh extends RecyclerView.Adapter<ListZekrAdapterPooyesh.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(String item, int position);
    }
    private OnItemClickListener listener;

    private MyDatabaseHelper myUser;

    /**
     * The starting empty list is always replaced by the caller's list in the constructor.
     */
    private ArrayList<String> StringList = new ArrayList<>();

    Context mContext;

    LayoutInflater inflater;

    public ListZekrAdapterPooyesh(Context context,
                                  ArrayList<String> _StringList,
                                  OnItemClickListener listener) {

        this.mContext = context;
        // Keeps the caller's list by reference, so getItemCount and binding read whatever that
        // list holds at the time.
        this.StringList = _StringList;
        inflater = LayoutInflater.from(mContext);
        myUser = new MyDatabaseHelper(mContext);
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_list_sooreh, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an id changes whenever rows shift.
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        vh.name.setText(StringList.get(position));
        vh.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The string is looked up by the holder's adapter position at click time, while
                // the position passed along is the one captured when the row was bound.
                listener.onItemClick(StringList.get(vh.getAdapterPosition()), position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return StringList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports its own view type, so a holder built for one row is only reused
        // for that same position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain a TextView with id soorehName, or name stays null and
            // binding fails.
            name = itemView.findViewById(R.id.soorehName);
        }
    }

}
