/*
 * Fills a list with one row per NavModel, showing its title and its image resource. getView
 * inflates row_item only when no recycled view is passed in. It caches the two child views in a
 * ViewHolder stored as the view's tag, so reused rows skip the id lookups. Each row's image view
 * gets this adapter as its click listener and its position as its tag, which onClick reads back to
 * fetch the item.
 */
package com.velrinia.tazkereh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.model.NavModel;

import java.util.ArrayList;

public class NavAdapter extends ArrayAdapter<NavModel> implements View.OnClickListener{

    private ArrayList<NavModel> dataSet;
    Context mContext;

    private static class ViewHolder {
        TextView txtName;

        ImageView info;
    }

    public NavAdapter(ArrayList<NavModel> data, Context context) {
        super(context, R.layout.row_item, data);
        this.dataSet = data;
        this.mContext=context;

    }

    @Override
    public void onClick(View v) {

        // The tag set in getView is the row position, so it maps straight back to the adapter
        // item.
        int position=(Integer) v.getTag();
        Object object= getItem(position);
        NavModel alarmmodel =(NavModel)object;

        v.getId();
    }

    private int lastPosition = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        NavModel alarmmodel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;

        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.row_item, parent, false);
            viewHolder.txtName = convertView.findViewById(R.id.name);

            viewHolder.info = convertView.findViewById(R.id.item_info);
            result=convertView;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result=convertView;
        }


        lastPosition = position;

        TextView title = viewHolder.txtName;

        title.setText(alarmmodel.getTitle());

        ImageView img = viewHolder.info;
        img.setImageResource(alarmmodel.getImg());

        // The tag is refreshed on every bind because a recycled view may now show a different
        // position.
        viewHolder.info.setOnClickListener(this);
        viewHolder.info.setTag(position);

        // Return the completed view to render on screen
        return result;
    }
}
