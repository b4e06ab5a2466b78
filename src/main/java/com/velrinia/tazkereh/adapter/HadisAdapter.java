/*
 * Lists reminder rows, each showing its hour and minute followed by a label built from the shared
 * day list, which is the same for every row. Day values 1 to 7 are turned into fixed labels in
 * ascending order. Tapping a row opens the edit screen with the row's adapter position. The delete
 * button opens ViewDialog, hosted on AllReminderListActivity.act, which on confirm removes the row
 * from the in-memory list and redraws.
 */
package com.velrinia.tazkereh.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.AddFateheReminderActivityNew;
import com.velrinia.tazkereh.activity.AllReminderListActivity;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.fateheh.FatehehReminderTable;

import java.util.ArrayList;
import java.util.List;

public class HadisAdapter extends RecyclerView.Adapter<HadisAdapter.ViewHolder> {

    private ArrayList<FatehehReminderTable> quranList = new ArrayList<>();
    /**
     * Day values applied to every row; only values 1 to 7 produce a label.
     */
    List<Integer> day = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private Context context;
    private MyDatabaseHelper myUser;
    AllReminderListActivity quranListActivity;

    public HadisAdapter(Context context, ArrayList<FatehehReminderTable> quranList, List<Integer> day, AllReminderListActivity addQuranReminderActivity) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.quranList = quranList;
        this.myUser = new MyDatabaseHelper(context);
        this.quranListActivity = addQuranReminderActivity;
        this.day = day;


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quran_list, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Rebuilt on every bind, since one day list is shared by all rows.
        String Day = "";


        // The outer loop runs over values 1 to 7, so labels come out in that order whatever the
        // list order. For day [3, 1], the label for 1 comes first, then the label for 3, each with
        // a leading space. A value listed twice is added twice. A null element fails when it is
        // unboxed for the comparison.
        for (int i = 1; i < 8; i++) {
            for (int l = 0; l < day.size(); l++) {
                if (day.get(l) == i) {
                    switch (i) {
                        case 1:
                            Day = Day + " یکشنبه";
                            break;
                        case 2:
                            Day = Day + " دوشنبه";
                            break;
                        case 3:
                            Day = Day + " سه شنبه";
                            break;
                        case 4:
                            Day = Day + " چهارشنبه";
                            break;
                        case 5:
                            Day = Day + " پنج شنبه";
                            break;
                        case 6:
                            Day = Day + " جمعه";
                            break;
                        case 7:
                            Day = Day + " شنبه";
                            break;
                    }
                }
            }
        }


        // Minutes below 10 get a leading zero, and the day labels follow the time in parentheses,
        // for example "8:05 ( ...)".
        if (quranList.get(position).getMinute() < 10)
            holder.time.setText(quranList.get(position).getHour() + ":" + "0" + quranList.get(position).getMinute() + " (" + Day + ")");
        else
            holder.time.setText(quranList.get(position).getHour() + ":" + quranList.get(position).getMinute() + " (" + Day + ")");


        // The adapter position itself, not a stored id, is sent under the "position" key with
        // "update" mode.
        holder.mainLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddFateheReminderActivityNew.class);
                intent.putExtra("select_activity", "update");
                intent.putExtra("position", position);
                context.startActivity(intent);


            }
        });

        holder.label.setText(quranList.get(position).getTitle());

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is hosted on the static AllReminderListActivity.act rather than on
                // the adapter's context.
                new HadisAdapter.ViewDialog().showDialog(AllReminderListActivity.act, position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return quranList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Maps 0 to 6 to fixed labels and returns an empty string for any other value. Here 0 gives
     * the label that onBindViewHolder uses for 7, and 1 to 6 give the same labels as in
     * onBindViewHolder.
     */
    public String Day(int day) {
        String day_ = "";
        switch (day) {
            case 0:
                day_ = "شنبه";
                break;
            case 1:
                day_ = "یکشنبه";
                break;
            case 2:
                day_ = "دوشنبه";
                break;
            case 3:
                day_ = "سه شنبه";
                break;
            case 4:
                day_ = "چهارشنبه";
                break;
            case 5:
                day_ = "پنج شنبه";
                break;
            case 6:
                day_ = "جمعه";
                break;
        }
        return day_;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView time, label;
        ImageView delete;
        RelativeLayout mainLay;

        public ViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.time);
            label = view.findViewById(R.id.reminderTitle);
            delete = view.findViewById(R.id.delete);
            mainLay = view.findViewById(R.id.mainLay);
            // Marks the time view as selected, which a TextView needs before it can scroll its
            // text as a marquee.
            view.findViewById(R.id.time).setSelected(true);

        }
    }

    public class ViewDialog {
        @SuppressLint("ResourceAsColor")
        public void showDialog(Activity activity, final int pos) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);

            TextView text = dialog.findViewById(R.id.txt);
            text.setText("آیا از حذف یادآورهای انتخاب شده اطمینان دارید؟");

            RelativeLayout dialogButton = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout rl_btn_no = dialog.findViewById(R.id.rl_btn_no);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing the row shifts later positions down by one, so every row is redrawn
                    // to rebind its position in the click handlers.
                    quranList.remove(pos);
                    notifyDataSetChanged();
                    dialog.dismiss();
                }
            });
            rl_btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
