/*
 * Binds one deactivated hadis reminder row. bindData writes the title, a zero-padded schedule
 * label chosen from the model's repeat flags, and an optional delete checkbox.
 * setOnHadisHolderListener builds the checkbox listener, stores it in checkedListener and wires
 * the header click. Because the listener is kept in a field, bindData can detach it, set the
 * checked state and attach it again without firing a callback.
 */
package com.velrinia.tazkereh.controllers.viewholders.hadis;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.hadis.HadisDeactiveItemInteraction;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDeactiveModel;

public class HadisDectiveViewHolder extends RecyclerView.ViewHolder {

    TextView dayname, title;
    RelativeLayout rl_header_item_zekr;
    AppCompatCheckBox chk_item_delete;
    /**
     * Holds the listener from the latest setOnHadisHolderListener call; it is null until that
     * call, so a bindData that runs first leaves the checkbox with no listener.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;

    public HadisDectiveViewHolder(View view) {
        super(view);
        dayname = view.findViewById(R.id.txt_dayname);
        view.findViewById(R.id.txt_dayname).setSelected(true);

        title = view.findViewById(R.id.title);
        view.findViewById(R.id.title).setSelected(true);

        rl_header_item_zekr = view.findViewById(R.id.rl_header_item_zekr);
        chk_item_delete = view.findViewById(R.id.chk_item_delete);


    }

    public void bindData(HadisDeactiveModel hadisTotalModel, boolean chkbox_state, boolean chk) {
        title.setText("حدیث");
        int rawhour = hadisTotalModel.getHour();
        int rawminute = hadisTotalModel.getMinute();
        String hour = "";
        String minute = "";
        // Two-digit padding: hour 8 with minute 0 becomes 08:00.
        if (rawhour < 10) {
            hour = "0" + hadisTotalModel.getHour();
        } else {
            hour = String.valueOf(hadisTotalModel.getHour());
        }

        if (rawminute < 10) {
            minute = "0" + hadisTotalModel.getMinute();
        } else {
            minute = String.valueOf(hadisTotalModel.getMinute());
        }

        // Precedence is daily, weekly, monthly-only, multi-select, then all flags off, which
        // together cover every combination of the four flags.
        if (hadisTotalModel.isDailySwitch()) {
            dayname.setText("هر روز  " + hour + ":" + minute);
        } else if (hadisTotalModel.isMonthlySwitch() && hadisTotalModel.isWeeklySwitch()) {
            dayname.setText(hadisTotalModel.getDay_name() + " های هرماه " + hour + ":" + minute);

        } else if (!hadisTotalModel.isMonthlySwitch() && hadisTotalModel.isWeeklySwitch()) {
            dayname.setText(hadisTotalModel.getDay_name() + " های هرماه " + hour + ":" + minute);

        } else if (hadisTotalModel.isMonthlySwitch() && !hadisTotalModel.isWeeklySwitch()) {
            dayname.setText(hadisTotalModel.getPersian_day_of_month() + "م هر ماه " + hour + ":" + minute);

        } else if (hadisTotalModel.isMultiSelectSwitch() && !hadisTotalModel.isMonthlySwitch()) {
            dayname.setText("روزهای دلخواه " + hour + ":" + minute);

        } else if (hadisTotalModel.isMultiSelectSwitch() && hadisTotalModel.isMonthlySwitch()) {
            dayname.setText("روزهای دلخواه " + hour + ":" + minute);

        } else if (!hadisTotalModel.isDailySwitch() && !hadisTotalModel.isWeeklySwitch() && !hadisTotalModel.isMonthlySwitch() && !hadisTotalModel.isMultiSelectSwitch()) {
            dayname.setText(hadisTotalModel.getPersian_day_of_month() + "م " + hadisTotalModel.getPersian_month_name() + " " + hour + ":" + minute);

        }

        if (chkbox_state) {
            chk_item_delete.setVisibility(View.VISIBLE);
            // Detaching, setting and reattaching in this order stops setChecked from reporting chk
            // back to the interaction as if the user had toggled it.
            chk_item_delete.setOnCheckedChangeListener(null);
            chk_item_delete.setChecked(chk);
            chk_item_delete.setOnCheckedChangeListener(checkedListener);
        } else {
            chk_item_delete.setVisibility(View.GONE);
        }

    }

    public void setOnHadisHolderListener(HadisDeactiveItemInteraction hadisItemInteraction, HadisDeactiveModel hadisTotalModel, int adapterPosition) {
        // A new listener on each call replaces the captured model and position. It is also
        // installed at once below, so checkbox changes work even before the next bindData.
        checkedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    hadisItemInteraction.hadisDeactiveCheckBoxItemOnClick(hadisTotalModel, true, adapterPosition);
                } else {
                    hadisItemInteraction.hadisDeactiveCheckBoxItemOnClick(hadisTotalModel, false, adapterPosition);
                }

            }
        };
        chk_item_delete.setOnCheckedChangeListener(checkedListener);
        rl_header_item_zekr.setOnClickListener(view -> hadisItemInteraction.hadisDeactiveListEditItemOnClick(hadisTotalModel, adapterPosition));
    }
}
