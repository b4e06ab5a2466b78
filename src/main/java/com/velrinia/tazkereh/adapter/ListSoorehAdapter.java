/*
 * Lists names with a checkbox each and keeps the checked set in step with the hosting
 * AddQuranReminderActivity. The constructor copies the names into arraylist and, for a real id,
 * loads saved entries from MyDatabaseHelper into soorehList. getView uses soorehList to set each
 * checkbox, then reports toggles to the activity by zero-based index in the full list. filter
 * narrows the shown list in place and refreshes the rows.
 */
package com.velrinia.tazkereh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.AddQuranReminderActivity;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.quran.QuranSoorehReminderTable;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows names with one checkbox per row. A row is checked when soorehList holds an entry whose
 * getNum() equals the name's 1-based place in the unfiltered list, whatever the filter shows.
 */
public class ListSoorehAdapter extends BaseAdapter {
    /**
     * StringList is the caller's own list object, so filter clears and refills the list passed to
     * the constructor; arraylist is the full copy that filter and numbering read.
     */
    private ArrayList<String> StringList;
    Context mContext;
    LayoutInflater inflater;
    private ArrayList<String> arraylist;
    private MyDatabaseHelper myUser;
    ArrayList<QuranSoorehReminderTable> soorehList = new ArrayList<>();
    int pos;
    /**
     * Alarm value stored in every QuranSoorehReminderTable entry this adapter adds on check.
     */
    int alarm;

    public ListSoorehAdapter(Context context, ArrayList<String> soorehNames, int id, int alarm) {
        StringList = new ArrayList<String>();
        arraylist = new ArrayList<String>();
        this.mContext = context;
        this.StringList = soorehNames;
        inflater = LayoutInflater.from(mContext);
        this.arraylist.addAll(StringList);
        myUser = new MyDatabaseHelper(mContext);
        pos = id;
        this.alarm = alarm;
        // An id of -1 loads nothing, so soorehList stays empty and no row is marked from the
        // database.
        if (id != -1){
            soorehList = myUser.getSpecailSoorehList(id);
        }
    }

    public class ViewHolder {
        TextView name;
        CheckBox checkBox;
    }

    @Override
    public int getCount() {
        return StringList.size();
    }

    /**
     * With one view type per position, ListView hands getView a recycled row only if it last
     * showed that same position.
     */
    @Override
    public int getViewTypeCount() {
        return StringList.size();
    }

    @Override
    public String getItem(int position) {
        return StringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_list_sooreh, null);
            holder.name = view.findViewById(R.id.soorehName);
            holder.checkBox = view.findViewById(R.id.checkBox);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.name.setText(StringList.get(position));
        // Numbers come from the full list, not the filtered one: if arraylist is [A, B, C] and the
        // filter shows only C, position 0 gives num 3. With duplicate names, indexOf picks the
        // first match.
        final int num = arraylist.indexOf(StringList.get(position)) + 1;
        // The listener is cleared first so the setChecked calls below do not fire the recycled
        // row's old listener and add or remove entries for another num.
        holder.checkBox.setOnCheckedChangeListener(null);
        for (int i = 0; i < soorehList.size(); i++){
            if (soorehList.get(i).getNum() == num){
                holder.checkBox.setChecked(true);
                break;
            }else{
                holder.checkBox.setChecked(false);
            }
        }

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking adds an entry built from num and reports index num - 1 (2 in the C
                    // example). Unchecking removes only the first entry with that num and reports
                    // the same index.
                    if (isChecked) {
                        soorehList.add(new QuranSoorehReminderTable(String.valueOf(num), alarm, num));
                        ((AddQuranReminderActivity)mContext).saveSooreh(num - 1);
                    }else{
                        for (int i = 0; i < soorehList.size(); i++) {
                            if (soorehList.get(i).getNum() == num) {
                                soorehList.remove(i);
                                break;
                            }
                        }
                        ((AddQuranReminderActivity)mContext).rempveSooreh(num - 1);
                    }
            }
        });
        return view;
    }

    /**
     * An empty query restores all names. Otherwise the lowercased query is matched with contains
     * against the names as stored, and the filtered list keeps the original order.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        StringList.clear();
        if (charText.length() == 0) {
            StringList.addAll(arraylist);
        } else {
            for (String temp : arraylist) {
                if (temp.contains(charText)) {
                    StringList.add(temp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
