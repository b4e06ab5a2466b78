/*
 * Renders one row of the plain reminder list from a ZekrModel, with a delete icon instead of a
 * selection checkbox. bindData sets the title from name and amount and a schedule line from the
 * schedule flags and a zero-padded time. setOnZekrHolderListener routes delete-icon and header
 * taps to a ZekrItemInteraction with the model and position given to it. Unlike the other reminder
 * rows, weekly and multi-select schedules here include the Persian month name or day of month in
 * the text.
 */
package com.velrinia.tazkereh.controllers.viewholders.zekr;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.zekr.ZekrItemInteraction;
import com.velrinia.tazkereh.dbroom.models.ZekrModel;

public class ZekrViewHolder extends RecyclerView.ViewHolder {

    RelativeLayout rl_header_item_zekr;
    TextView dayname, title;
    ImageView img_delete;
    LinearLayout ll_time;

    public ZekrViewHolder(View itemView) {
        super(itemView);
        dayname = itemView.findViewById(R.id.txt_dayname);
        // Selected state lets the text scroll when marquee ellipsizing is in use.
        itemView.findViewById(R.id.txt_dayname).setSelected(true);

        title = itemView.findViewById(R.id.title);
        itemView.findViewById(R.id.title).setSelected(true);

        img_delete = itemView.findViewById(R.id.delete);
        rl_header_item_zekr = itemView.findViewById(R.id.rl_header_item_zekr);
        ll_time = itemView.findViewById(R.id.ll_time);
    }

    public void bindData(final ZekrModel model) {

        String amount = model.getAmount();
        // Falls back to the Persian-digit count 100 when no amount is stored.
        if (amount == null || amount.equals("")) {
            amount = "۱۰۰";
        }
        title.setText(model.getName() + " " + amount + " مرتبه");

        int hz = model.getHour(), mz = model.getMinute();
        String hour = "", minute = "";

        // Values below 10 get a leading zero, so 6:45 shows as "06:45".
        if (hz < 10) {
            hour = "0" + model.getHour();
        } else {
            hour = String.valueOf(model.getHour());
        }

        if (mz < 10) {
            minute = "0" + model.getMinute();
        } else {
            minute = String.valueOf(model.getMinute());
        }


        // First match wins. Weekly without monthly adds the Persian month name, and multi-select
        // without monthly shows the Persian day and month. Multi-select with monthly reads the
        // same as the monthly-only form.
        if (model.isDailySwitch()) {
            dayname.setText("هر روز " + " " + hour + ":" + minute);
        } else if (model.isMonthlySwitch() && model.isWeeklySwitch()) {
            dayname.setText(model.getDay_name() + " های هرماه " + hour + ":" + minute);
        } else if (!model.isMonthlySwitch() && model.isWeeklySwitch()) {
            dayname.setText(model.getDay_name() + " های " + model.getPersian_month_name() + " ماه " + hour + ":" + minute);
        } else if (model.isMonthlySwitch() && !model.isWeeklySwitch()) {
            dayname.setText(model.getPersian_day_of_month() + "م هر ماه " + hour + ":" + minute);
        } else if (model.isMultiSelectSwitch() && !model.isMonthlySwitch()) {
            dayname.setText(model.getPersian_day_of_month() + " " + model.getPersian_month_name() + " ماه " + hour + ":" + minute);
        } else if (model.isMultiSelectSwitch() && model.isMonthlySwitch()) {
            dayname.setText(model.getPersian_day_of_month() + "م هر ماه " + hour + ":" + minute);
        } else if (!model.isDailySwitch() && !model.isWeeklySwitch() && !model.isMonthlySwitch() && !model.isMultiSelectSwitch()) {
            dayname.setText(model.getPersian_day_of_month() + "م " + model.getPersian_month_name() + " " + hour + ":" + minute);
        }

    }

    public void setOnZekrHolderListener(final ZekrItemInteraction listener, final ZekrModel model, final int position) {
        // The icon tap passes the model and position to zekrListItemOnClick, and the header tap
        // opens the item for editing.
        img_delete.setOnClickListener(view -> listener.zekrListItemOnClick(model, position));
        rl_header_item_zekr.setOnClickListener(view -> listener.zekrListEditItemOnClick(model, position));
    }
}
