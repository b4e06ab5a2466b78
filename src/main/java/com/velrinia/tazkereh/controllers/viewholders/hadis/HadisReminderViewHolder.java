/*
 * Binds one hadis reminder row of the combined list, greying it out when the model's state is
 * "expired". The constructor saves the row's default backgrounds, margin drawable and text
 * colours, and bindData puts them back for items that are not expired, so a recycled holder does
 * not stay grey. bindData then writes the title, a zero-padded schedule label from the repeat
 * flags and an optional delete checkbox. bindData detaches the checkbox listener, so
 * setOnHadisHolderListener must run after it to rewire the checkbox and the header click.
 */
package com.velrinia.tazkereh.controllers.viewholders.hadis;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.hadis.HadisReminderItemInteraction;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisTotalModel;

public class HadisReminderViewHolder extends RecyclerView.ViewHolder {

    TextView dayname, title;
    AppCompatCheckBox chk_item_delete;
    RelativeLayout rl_header_item_zekr;
    LinearLayout ll_time;
    ImageView img_margin;
    /**
     * These hold the look of the inflated layout, captured before any bind changes it, and they
     * are the only way back from the grey look.
     */
    private Drawable defaultHeaderBg, defaultTimeBg, defaultMargin;
    private ColorStateList defaultDayColors;

    public HadisReminderViewHolder(View view) {
        super(view);
        dayname = view.findViewById(R.id.txt_dayname);
        view.findViewById(R.id.txt_dayname).setSelected(true);

        title = view.findViewById(R.id.title);
        view.findViewById(R.id.title).setSelected(true);
        chk_item_delete = view.findViewById(R.id.chk_item_delete);

        rl_header_item_zekr = view.findViewById(R.id.rl_header_item_zekr);
        ll_time = view.findViewById(R.id.ll_time);
        img_margin = view.findViewById(R.id.img_margin);
        defaultHeaderBg = rl_header_item_zekr.getBackground();
        defaultTimeBg = ll_time.getBackground();
        defaultMargin = img_margin.getDrawable();
        defaultDayColors = dayname.getTextColors();

    }

    public void bindData(HadisTotalModel hadisTotalModel, boolean chkbox_state, boolean chk) {
        // getState() must not be null, because equals is called on it. Only the exact string
        // "expired" selects the grey look, and any other value gets the saved defaults.
        if (hadisTotalModel.getState().equals("expired")) {
            rl_header_item_zekr.setBackground(itemView.getResources().getDrawable(R.drawable.reminder_bg_black));
            ll_time.setBackground(itemView.getResources().getDrawable(R.drawable.cade_event_black));
            img_margin.setImageResource(R.drawable.greylinecircle);
            dayname.setTextColor(itemView.getResources().getColor(R.color.grey));
        } else {
            // Each branch sets the same four properties, so none of them carries over from the
            // item this holder showed before.
            rl_header_item_zekr.setBackground(defaultHeaderBg);
            ll_time.setBackground(defaultTimeBg);
            img_margin.setImageDrawable(defaultMargin);
            dayname.setTextColor(defaultDayColors);
        }

        title.setText("حدیث");

        int rawhour = hadisTotalModel.getHour();
        int rawminute = hadisTotalModel.getMinute();
        String hour = "";
        String minute = "";
        // Values under 10 get a leading zero: hour 6 with minute 30 becomes 06:30.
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

        // Daily wins first, then any weekly setting regardless of monthly, then monthly-only, then
        // multi-select. The final branch handles all flags off, so every flag combination sets the
        // label.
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
            dayname.setText(hadisTotalModel.getPersian_day_of_month() + "م " + hadisTotalModel.getPersian_month_name() + " " + hour + ":" + minute);

        }

        if (chkbox_state) {
            chk_item_delete.setVisibility(View.VISIBLE);
            // Clearing the listener keeps setChecked from sending the adapter's stored state back
            // through hadisListCheckBoxItemOnClick as a user toggle.
            chk_item_delete.setOnCheckedChangeListener(null);
            chk_item_delete.setChecked(chk);
        } else {
            chk_item_delete.setVisibility(View.GONE);
        }
    }

    public void setOnHadisHolderListener(HadisReminderItemInteraction hadisItemInteraction, HadisTotalModel hadisTotalModel, int adapterPosition) {
        // A fresh listener captures this model and position, and the checked state is passed
        // straight through as the boolean argument of hadisListCheckBoxItemOnClick.
        chk_item_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    hadisItemInteraction.hadisListCheckBoxItemOnClick(hadisTotalModel, true, adapterPosition);
                } else {
                    hadisItemInteraction.hadisListCheckBoxItemOnClick(hadisTotalModel, false, adapterPosition);
                }

            }
        });
        // Header clicks open editing for the model and position captured at wiring time.
        rl_header_item_zekr.setOnClickListener(view -> hadisItemInteraction.hadisListEditItemOnClick(hadisTotalModel, adapterPosition));
    }


}
