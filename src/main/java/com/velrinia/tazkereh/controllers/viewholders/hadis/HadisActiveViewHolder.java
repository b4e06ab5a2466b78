/*
 * Binds one active hadis reminder row in a RecyclerView. bindData writes a fixed title and a
 * schedule label built from the model's hour, minute and repeat flags, and shows or hides a delete
 * checkbox. setOnHadisHolderListener wires the checkbox and the header to the interaction
 * callbacks, each carrying the model and the adapter position passed in. bindData clears the
 * checkbox listener before setting its checked state, so the adapter has to call
 * setOnHadisHolderListener after bindData for checkbox changes to reach the callbacks again.
 */
package com.velrinia.tazkereh.controllers.viewholders.hadis;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.hadis.HadisActiveItemInteraction;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisActiveModel;

public class HadisActiveViewHolder extends RecyclerView.ViewHolder {

    TextView dayname, title;
    AppCompatCheckBox chk_item_delete;
    RelativeLayout rl_header_item_zekr;

    public HadisActiveViewHolder(View view) {
        super(view);
        dayname = view.findViewById(R.id.txt_dayname);
        // A TextView needs the selected state to run marquee scrolling, and this has that effect
        // only if the layout sets marquee ellipsizing.
        view.findViewById(R.id.txt_dayname).setSelected(true);

        title = view.findViewById(R.id.title);
        view.findViewById(R.id.title).setSelected(true);
        chk_item_delete = view.findViewById(R.id.chk_item_delete);

        rl_header_item_zekr = view.findViewById(R.id.rl_header_item_zekr);

    }

    public void bindData(HadisActiveModel hadisTotalModel, boolean chkbox_state, boolean chk) {
        title.setText("حدیث");

        int rawhour = hadisTotalModel.getHour();
        int rawminute = hadisTotalModel.getMinute();
        String hour = "";
        String minute = "";
        // Pads to two digits, so hour 7 gives "07" and hour 14 stays "14"; minutes are padded the
        // same way, so 7 and 5 show as 07:05.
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

        // The branches are checked in the order daily, weekly, monthly-only, multi-select, then
        // all flags off, and every combination of the four flags reaches one of them; for example,
        // weekly with monthly also set takes the first weekly branch, so the label uses the day
        // name and not the day of month.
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

        } else if (!hadisTotalModel.isDailySwitch() && !hadisTotalModel.isWeeklySwitch() && !hadisTotalModel.isMonthlySwitch() && !hadisTotalModel.isMultiSelectSwitch()
        ) {
            // With all repeat flags off the row is a single date, shown as the Persian day of
            // month, the month name and the time.
            dayname.setText(hadisTotalModel.getPersian_day_of_month() + "م " + hadisTotalModel.getPersian_month_name() + " " + hour + ":" + minute);

        }

        if (chkbox_state) {
            chk_item_delete.setVisibility(View.VISIBLE);
            // Detaching first keeps setChecked from reporting the adapter's stored state back as a
            // user toggle, which matters when a recycled row is rebound.
            chk_item_delete.setOnCheckedChangeListener(null);
            chk_item_delete.setChecked(chk);
        } else {
            chk_item_delete.setVisibility(View.GONE);
        }
    }

    public void setOnHadisHolderListener(HadisActiveItemInteraction hadisItemInteraction, HadisActiveModel hadisTotalModel, int adapterPosition) {
        chk_item_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    hadisItemInteraction.hadisActiveCheckBoxItemOnClick(hadisTotalModel, true, adapterPosition);
                } else {
                    hadisItemInteraction.hadisActiveCheckBoxItemOnClick(hadisTotalModel, false, adapterPosition);
                }

            }
        });
        rl_header_item_zekr.setOnClickListener(view -> hadisItemInteraction.hadisActiveListEditItemOnClick(hadisTotalModel, adapterPosition));
    }

}
