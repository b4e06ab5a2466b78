/*
 * Renders one row of the deactivated reminder list from a ZekrDeactiveModel, with the same layout
 * as the active list. bindData builds the title from name and amount and the schedule line from
 * the schedule flags and a padded time, and sets the checkbox for multi-select mode.
 * setOnZekrHolderListener wires the checkbox and header to a ZekrDeactiveItemInteraction. Because
 * bindData clears the checkbox listener in multi-select mode, setOnZekrHolderListener has to
 * follow it on every bind, or checkbox changes go unreported.
 */
package com.velrinia.tazkereh.controllers.viewholders.zekr;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.zekr.ZekrDeactiveItemInteraction;
import com.velrinia.tazkereh.dbroom.models.zekr.ZekrDeactiveModel;

public class ZekrDeactiveViewHolder extends RecyclerView.ViewHolder {


    RelativeLayout rl_header_item_zekr;
    TextView dayname, title;
    AppCompatCheckBox chk_item_delete;

    public ZekrDeactiveViewHolder(View itemView) {
        super(itemView);
        dayname = itemView.findViewById(R.id.txt_dayname);
        // Setting the selected state lets marquee-ellipsized text scroll, if the layout uses
        // marquee.
        itemView.findViewById(R.id.txt_dayname).setSelected(true);

        title = itemView.findViewById(R.id.title);
        itemView.findViewById(R.id.title).setSelected(true);

        rl_header_item_zekr = itemView.findViewById(R.id.rl_header_item_zekr);
        chk_item_delete = itemView.findViewById(R.id.chk_item_delete);
    }


    public void bindData(final ZekrDeactiveModel model, boolean isMultiSelectZekrFragment, boolean isDeactiveSelected) {

        String amount = model.getAmount();
        // A missing or empty amount is shown as the Persian-digit count 100.
        if (amount == null || amount.equals("")) {
            amount = "۱۰۰";
        }
        title.setText(model.getName() + " " + amount + " مرتبه");
        int hz = model.getHour(), mz = model.getMinute();
        String hour = "", minute = "";
        // Adds a leading zero below 10, so 9:30 prints as "09:30".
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
        // The first matching branch sets the text. Daily wins first, then any weekly schedule
        // shows the day name, then monthly without weekly shows the Persian day of month, then
        // multi-select shows a fixed label. With no flag set, the one-off Persian date is shown.
        if (model.isDailySwitch() == true) {
            dayname.setText("هر روز " + " " + hour + ":" + minute);
        } else if (model.isMonthlySwitch() == true && model.isWeeklySwitch() == true) {
            dayname.setText(model.getDay_name() + " های هرماه " + hour + ":" + minute);
        } else if (model.isMonthlySwitch() == false && model.isWeeklySwitch() == true) {
            dayname.setText(model.getDay_name() + " های هرماه " + hour + ":" + minute);
        } else if (model.isMonthlySwitch() == true && model.isWeeklySwitch() == false) {
            dayname.setText(model.getPersian_day_of_month() + "م هر ماه " + hour + ":" + minute);
        } else if (model.isMultiSelectSwitch() == true && model.isMonthlySwitch() == false) {
            dayname.setText("روزهای دلخواه" + " " + hour + ":" + minute);
        } else if (model.isMultiSelectSwitch() == true && model.isMonthlySwitch() == true) {
            dayname.setText("روزهای دلخواه" + " " + hour + ":" + minute);
        } else if (model.isDailySwitch() == false && model.isWeeklySwitch() == false && model.isMonthlySwitch() == false && model.isMultiSelectSwitch() == false) {
            dayname.setText(model.getPersian_day_of_month() + "م " + model.getPersian_month_name() + " " + hour + ":" + minute);
        }


        if (isMultiSelectZekrFragment) {
            chk_item_delete.setVisibility(View.VISIBLE);
            // Clearing the listener first keeps setChecked from firing the callback left on this
            // recycled holder by an earlier item.
            chk_item_delete.setOnCheckedChangeListener(null);
            chk_item_delete.setChecked(isDeactiveSelected);
        } else {
            // Outside multi-select mode the checkbox is hidden but keeps its listener and checked
            // state.
            chk_item_delete.setVisibility(View.GONE);
        }
    }

    public void setOnZekrHolderListener(final ZekrDeactiveItemInteraction listener, final ZekrDeactiveModel model, final int position) {
        // The model and position are captured here, so callbacks report the values from the latest
        // call.
        chk_item_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    listener.zekrDeactiveCheckBoxItemOnClick(model, true, position);
                else
                    listener.zekrDeactiveCheckBoxItemOnClick(model, false, position);
            }
        });
        // Header taps request an edit of this item at the captured position.
        rl_header_item_zekr.setOnClickListener(view -> listener.zekrDeactiveListEditItemOnClick(model, position));
    }
}
