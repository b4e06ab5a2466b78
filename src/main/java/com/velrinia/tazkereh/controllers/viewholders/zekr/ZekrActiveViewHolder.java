/*
 * Renders one row of the active reminder list from a ZekrActiveModel. bindData fills in the title
 * and a schedule line with a zero-padded time, and shows or hides the selection checkbox.
 * setOnZekrHolderListener then sends checkbox changes and header taps to a
 * ZekrActiveItemInteraction, together with the bound model and position. On each bind, call
 * bindData before setOnZekrHolderListener, because in multi-select mode bindData detaches the
 * checkbox listener that the second call attaches again.
 */
package com.velrinia.tazkereh.controllers.viewholders.zekr;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.zekr.ZekrActiveItemInteraction;
import com.velrinia.tazkereh.dbroom.models.zekr.ZekrActiveModel;

public class ZekrActiveViewHolder extends RecyclerView.ViewHolder {

    TextView dayname, title;
    AppCompatCheckBox chk_item_delete;
    RelativeLayout rl_header_item_zekr;

    public ZekrActiveViewHolder(View itemView) {
        super(itemView);
        dayname = itemView.findViewById(R.id.txt_dayname);
        // Puts both text views in the selected state, which marquee ellipsizing needs before it
        // will scroll, if the layout uses it.
        itemView.findViewById(R.id.txt_dayname).setSelected(true);

        title = itemView.findViewById(R.id.title);
        itemView.findViewById(R.id.title).setSelected(true);

        chk_item_delete = itemView.findViewById(R.id.chk_item_delete);
        rl_header_item_zekr = itemView.findViewById(R.id.rl_header_item_zekr);
    }

    public void bindData(final ZekrActiveModel model, boolean isMultiSelectZekrFragment, boolean isActiveSelected) {

        String amount = model.getAmount();
        // A null or empty amount falls back to the Persian-digit count 100, so the title never
        // shows a blank count.
        if (amount == null || amount.equals("")) {
            amount = "۱۰۰";
        }
        title.setText(model.getName() + " " + amount + " مرتبه");
        int hz = model.getHour(), mz = model.getMinute();
        String hour = "", minute = "";
        // Pads single-digit values to two characters, so hour 7 and minute 5 become "07" and "05",
        // while 14 stays "14".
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
        // Branches are tried in order and the first match wins. Daily beats every other flag, and
        // any weekly schedule shows the day name whatever the monthly flag. Monthly alone shows
        // the Persian day of month, multi-select shows a fixed label, and with all flags off the
        // Persian day and month name are shown.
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
            // Detaches the listener before the programmatic check, so that a recycled holder does
            // not report this change through the listener captured for its previous item.
            chk_item_delete.setOnCheckedChangeListener(null);
            chk_item_delete.setChecked(isActiveSelected);
        } else {
            chk_item_delete.setVisibility(View.GONE);
        }
    }

    public void setOnZekrHolderListener(final ZekrActiveItemInteraction listener, final ZekrActiveModel model, final int position) {
        // Each call replaces the previous listener, and it forwards isChecked unchanged along with
        // the model and position captured at this call.
        chk_item_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    listener.zekrActiveCheckBoxItemOnClick(model, true, position);
                else
                    listener.zekrActiveCheckBoxItemOnClick(model, false, position);
            }
        });
        // A tap on the header asks the listener to open this item for editing.
        rl_header_item_zekr.setOnClickListener(view -> listener.zekrActiveListEditItemOnClick(model, position));
    }
}
