/*
 * Shows charity institute names from a list of charityInistitute objects in an AdapterView, one
 * text row per entry. getItem returns the name string rather than the object. getView inflates a
 * row only when no view is offered for reuse, and keeps its TextView in a ViewHolder stored as the
 * view's tag.
 */
package com.velrinia.tazkereh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.quran.QuranSoorehReminderTable;
import com.velrinia.tazkereh.model.sadagheh.charityInistitute;

import java.util.ArrayList;

public class ListInstituteAdapter extends BaseAdapter {
    private ArrayList<charityInistitute> StringList = new ArrayList<>();
    Context mContext;
    LayoutInflater inflater;
    ArrayList<QuranSoorehReminderTable> soorehList = new ArrayList<>();
    private MyDatabaseHelper myUser;

    public ListInstituteAdapter(Context context, ArrayList<charityInistitute> stringList) {
        this.mContext = context;
        this.StringList = stringList;
        this.inflater = LayoutInflater.from(context);
        this.myUser = new MyDatabaseHelper(mContext);

    }

    public int getCount() {
        return StringList.size();
    }

    public String getItem(int position) {
        return StringList.get(position).getcharityName();
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, which stays within the required range because positions
     * run from 0 to the type count minus one.
     */
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Matches getItemViewType, so only the same position can reuse a row view.
     */
    public int getViewTypeCount() {
        return StringList.size();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and tagged with its holder only when there is no view to reuse; a
        // reused view gets its holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_row_institue, null);
            holder.name = convertView.findViewById(R.id.institue);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(StringList.get(position).getcharityName());

        return convertView;
    }

    public class ViewHolder {
        TextView name;
    }
}
