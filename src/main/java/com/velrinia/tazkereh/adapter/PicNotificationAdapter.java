/*
 * Supplies list rows for calendarEventMedia items, taking the row count from the list passed to
 * the constructor. Each row is inflated from adapter_pic_noti with its ViewHolder cached in the
 * view's tag, but no item data is written into it. No row can be clicked, and data-set observers
 * are not kept.
 */
package com.velrinia.tazkereh.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.model.notification.calendarEventMedia;

import java.util.ArrayList;

public class PicNotificationAdapter extends ArrayAdapter<calendarEventMedia> {

    private LayoutInflater mLayoutInflater;
    /**
     * Rows are counted from this list and not from ArrayAdapter's own storage, which stays empty
     * because super receives no items.
     */
    ArrayList<calendarEventMedia> pics = new ArrayList<calendarEventMedia>();
    Context context;

    static class ViewHolder {

        ImageView img;
        RelativeLayout mainLay;
    }
    public PicNotificationAdapter(Context context, ArrayList<calendarEventMedia> pics, int id) {
        // id goes to ArrayAdapter as its layout resource, but getView inflates adapter_pic_noti
        // itself and never uses it.
        super(context,id);
        mLayoutInflater = LayoutInflater.from(context);
      this.pics=pics;
      this.context=context;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int arg0) {
        return false;
    }

    @Override
    public int getCount() {
      return pics.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A recycled view already carries its ViewHolder in its tag, so the findViewById lookups
        // run once per inflated row.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.adapter_pic_noti, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.img = convertView.findViewById(R.id.img);
            viewHolder.mainLay = convertView.findViewById(R.id.mainLay);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        return convertView;
    }

    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * The observer is dropped, so notifyDataSetChanged has no registered observer to reach through
     * this adapter.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }

}
