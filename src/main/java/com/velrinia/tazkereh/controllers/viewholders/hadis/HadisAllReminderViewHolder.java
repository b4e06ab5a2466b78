/*
 * Binds one row of the all-reminders hadis list from a HadisDaysModel. bindData sets a fixed title
 * and a schedule label from the hour, minute and repeat flags. setOnHadisDayHolderListener routes
 * the delete icon and header clicks to the interaction, passing the model and the adapter
 * position. No selection state is kept, so the two methods can be called in either order.
 */
package com.velrinia.tazkereh.controllers.viewholders.hadis;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.hadis.HadisAllReminderItemInteraction;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;

public class HadisAllReminderViewHolder extends RecyclerView.ViewHolder {

    TextView dayname, title;
    ImageView img_delete;
    RelativeLayout rl_header_item_zekr;
    LinearLayout ll_time;
    ImageView img_margin;

    public HadisAllReminderViewHolder(View view) {
        super(view);
        dayname = view.findViewById(R.id.txt_dayname);
        // The selected state lets the text scroll as a marquee when the layout asks for marquee
        // ellipsizing.
        view.findViewById(R.id.txt_dayname).setSelected(true);

        title = view.findViewById(R.id.title);
        view.findViewById(R.id.title).setSelected(true);
        img_delete = view.findViewById(R.id.delete);

        rl_header_item_zekr = view.findViewById(R.id.rl_header_item_zekr);
        ll_time = view.findViewById(R.id.ll_time);
        img_margin = view.findViewById(R.id.img_margin);


    }

    public void bindData(HadisDaysModel hadisTotalModel) {
        title.setText("حدیث روز");

        int rawhour = hadisTotalModel.getHour();
        int rawminute = hadisTotalModel.getMinute();
        String hour = "";
        String minute = "";
        // Values below 10 get a leading zero, so 9 and 3 render as 09:03, while 21 and 45 render
        // as 21:45.
        if (rawhour < 10) {
            hour = "0" + hadisTotalModel.getHour();
        } else {
            hour = String.valueOf(hadisTotalModel.getHour());
        }

        if (rawminute < 10) {
            minute = "0" +hadisTotalModel.getMinute();
        } else {
            minute = String.valueOf(hadisTotalModel.getMinute());
        }

        // Daily takes precedence, then any weekly setting, then monthly-only, then multi-select,
        // and the last branch catches all flags off, so every flag combination writes some label.
        if (hadisTotalModel.isDailySwitch()) {
            dayname.setText("هر روز  " + hour + ":" + minute);
        } else if (hadisTotalModel.isMonthlySwitch() && hadisTotalModel.isWeeklySwitch()) {
            dayname.setText(hadisTotalModel.getDay_name() + " های هرماه " + hour + ":" + minute);

        } else if (!hadisTotalModel.isMonthlySwitch() && hadisTotalModel.isWeeklySwitch()) {
            // Weekly without the monthly flag includes the Persian month name, so the label reads
            // as a day name within that month followed by the time.
            dayname.setText(hadisTotalModel.getDay_name() + " های " + hadisTotalModel.getPersian_month_name() + " ماه " + hour + ":" + minute);

        } else if (hadisTotalModel.isMonthlySwitch() && !hadisTotalModel.isWeeklySwitch()) {
            dayname.setText(hadisTotalModel.getPersian_day_of_month() + "م هر ماه " + hour + ":" + minute);

        } else if (hadisTotalModel.isMultiSelectSwitch() && !hadisTotalModel.isMonthlySwitch()) {
            dayname.setText("روزهای دلخواه " + hour + ":" + minute);

        } else if (hadisTotalModel.isMultiSelectSwitch() && hadisTotalModel.isMonthlySwitch()) {
            dayname.setText("روزهای دلخواه " + hour + ":" + minute);

        } else if (!hadisTotalModel.isDailySwitch() && !hadisTotalModel.isWeeklySwitch() && !hadisTotalModel.isMonthlySwitch() && !hadisTotalModel.isMultiSelectSwitch()) {
            dayname.setText(hadisTotalModel.getPersian_day_of_month() + "م " + hadisTotalModel.getPersian_month_name() + " " + hour + ":" + minute);

        }

    }

    public void setOnHadisDayHolderListener(HadisAllReminderItemInteraction hadisItemInteraction, HadisDaysModel hadisTotalModel, int adapterPosition) {
        // Each lambda captures the model and position given here, so a recycled holder must be
        // wired again on rebind, or its clicks report the previous item.
        img_delete.setOnClickListener(view -> hadisItemInteraction.hadisListDeleteItemOnClick(hadisTotalModel, adapterPosition));

        rl_header_item_zekr.setOnClickListener(view -> hadisItemInteraction.hadisListEditItemOnClick(hadisTotalModel, adapterPosition));
    }
}
