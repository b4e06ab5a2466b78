/*
 * Renders one row of the combined reminder list from a ZekrTotalModel, with grey styling for
 * expired items. The constructor stores the header, time-box and margin-image drawables and the
 * day-name colours from the inflated layout. bindData swaps in grey resources when the state is
 * "expired" and restores the stored defaults otherwise, so a recycled holder never carries over
 * the wrong look. setOnZekrHolderListener keeps its checkbox listener in a field so that bindData
 * can detach it around a silent uncheck and attach it again.
 */
package com.velrinia.tazkereh.controllers.viewholders.zekr;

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
import com.velrinia.tazkereh.controllers.interfaces.zekr.ZekrReminderItemInteraction;
import com.velrinia.tazkereh.dbroom.models.zekr.ZekrTotalModel;

public class ZekrReminderViewHolder extends RecyclerView.ViewHolder {

    RelativeLayout rl_header_item_zekr;
    TextView dayname, title;
    AppCompatCheckBox chk_item_delete;
    ImageView img_margin;
    LinearLayout ll_time;
    private Drawable defaultHeaderBg, defaultTimeBg, defaultMargin;
    private ColorStateList defaultDayColors;
    private CompoundButton.OnCheckedChangeListener checkedListener;

    public ZekrReminderViewHolder(View itemView) {
        super(itemView);
        dayname = itemView.findViewById(R.id.txt_dayname);
        // Marks the view selected, which marquee-ellipsized text needs before it will scroll.
        itemView.findViewById(R.id.txt_dayname).setSelected(true);

        title = itemView.findViewById(R.id.title);
        itemView.findViewById(R.id.title).setSelected(true);

        chk_item_delete = itemView.findViewById(R.id.chk_item_delete);
        rl_header_item_zekr = itemView.findViewById(R.id.rl_header_item_zekr);

        ll_time = itemView.findViewById(R.id.ll_time);
        img_margin = itemView.findViewById(R.id.img_margin);
        // These defaults are taken before any bind changes the views, so they are what the
        // non-expired branch restores.
        defaultHeaderBg = rl_header_item_zekr.getBackground();
        defaultTimeBg = ll_time.getBackground();
        defaultMargin = img_margin.getDrawable();
        defaultDayColors = dayname.getTextColors();
    }


    public void bindData(final ZekrTotalModel model, boolean isMultiSelectZekrFragment, boolean isTotalSelected) {

        // getState must not be null here, since equals is called on it. Only the exact string
        // "expired" triggers the grey styling.
        if (model.getState().equals("expired")) {
            rl_header_item_zekr.setBackground(itemView.getResources().getDrawable(R.drawable.reminder_bg_black));
            ll_time.setBackground(itemView.getResources().getDrawable(R.drawable.cade_event_black));
            img_margin.setImageResource(R.drawable.greylinecircle);
            dayname.setTextColor(itemView.getResources().getColor(R.color.grey));
        } else {
            // Restores the constructor's drawables and colour list, undoing any grey styling from
            // an expired item previously shown in this holder.
            rl_header_item_zekr.setBackground(defaultHeaderBg);
            ll_time.setBackground(defaultTimeBg);
            img_margin.setImageDrawable(defaultMargin);
            dayname.setTextColor(defaultDayColors);
        }


        String amount = model.getAmount();
        // An empty or null amount is replaced by the Persian-digit count 100.
        if (amount == null || amount.equals("")) {
            amount = "۱۰۰";
        }
        title.setText(model.getName() + " " + amount + " مرتبه");

        int hz = model.getHour(), mz = model.getMinute();
        String hour = "", minute = "";
        // Zero-pads single digits, giving for example "08:00" for hour 8 and minute 0.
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

        // Order decides the text: daily first, then weekly with or without monthly, then monthly
        // alone, then multi-select. The all-off case falls through to the Persian day and month
        // name.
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
            // When not selected the box is cleared without notifying the listener. Checking it
            // notifies any listener that is already attached.
            if (isTotalSelected) {
                chk_item_delete.setChecked(true);
            } else {
                // The listener is detached only for the programmatic uncheck.
                chk_item_delete.setOnCheckedChangeListener(null);
                chk_item_delete.setChecked(false);
                // Reattaches the listener stored by the latest setOnZekrHolderListener call. If
                // bindData runs before that call, this is the listener captured for the holder's
                // previous item.
                chk_item_delete.setOnCheckedChangeListener(checkedListener);
            }
        } else {
            chk_item_delete.setVisibility(View.GONE);
        }

    }

    public void setOnZekrHolderListener(final ZekrReminderItemInteraction listener, final ZekrTotalModel model, final int position) {
        // Kept in a field so bindData can restore this same instance after its silent uncheck.
        checkedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    listener.zekrListCheckBoxItemOnClick(model, true, position);
                else
                    listener.zekrListCheckBoxItemOnClick(model, false, position);
            }
        };
        chk_item_delete.setOnCheckedChangeListener(checkedListener);
        // Header taps ask the listener to edit the model at the captured position.
        rl_header_item_zekr.setOnClickListener(view -> listener.zekrListEditItemOnClick(model, position));
    }

}
