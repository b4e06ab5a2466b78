/*
 * Fills one compact list row with the item title, abbreviated participant and done counts, and a
 * percent shown on a seek bar that ignores touches. bindData builds the title from the same unit
 * and action rules used elsewhere for these items. formatNumber shortens counts to K or M, and
 * calculatePercent gives the whole-number ratio for both the text and the bar.
 */
package com.velrinia.tazkereh.controllers.viewholders.pooyesh;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.model.pooyesh.pooyesh_model.PooyeshDataModel;

import java.text.DecimalFormat;

public class PooyeshHomeListViewHolder extends RecyclerView.ViewHolder {
    TextView txtTitle, txtPeopleNumber, txtCount, txtPercent;
    SeekBar seekBar;

    public PooyeshHomeListViewHolder(View itemView) {
        super(itemView);
        txtTitle = itemView.findViewById(R.id.txt_pooyesh_home_title_item);
        // Selected state is what lets a marquee-ellipsized TextView scroll, so the three text
        // views are selected once at construction.
        itemView.findViewById(R.id.txt_pooyesh_home_title_item).setSelected(true);
        txtPeopleNumber = itemView.findViewById(R.id.txt_pooyesh_home_persion);
        itemView.findViewById(R.id.txt_pooyesh_home_persion).setSelected(true);
        txtCount = itemView.findViewById(R.id.txt_pooyesh_home_count);
        itemView.findViewById(R.id.txt_pooyesh_home_count).setSelected(true);
        txtPercent = itemView.findViewById(R.id.pooyesh_home_percent_item);
        seekBar = itemView.findViewById(R.id.pooyesh_home_seekbar_item);
    }

    public void bindData(PooyeshDataModel model, final int position) {
        // This wish text is temporary. Later in the same call txtTitle is always overwritten with
        // the built count title.
        txtTitle.setText(model.wish);
        String people = formatNumber(model.participantsCount);
        txtPeopleNumber.setText(people + " " + itemView.getContext().getString(R.string.person));
        String zekr = "";

        // Unlike a zekr-first check that stops at a null name, this falls through to the quran
        // description when the zekr has no name.
        if (model.zekr != null && model.zekr.name != null) {
            zekr = model.zekr.name;
        } else if (model.quran != null && model.quran.description != null) {
            zekr = model.quran.description.toString();
        }

        String unit = "", unit2 = "";
        // The page unit has a trailing space but no leading one, while martabe is padded on both
        // sides. Type 2 then overrides both with toman2.
        if (model.quran != null && model.quran.campaignQuranType == 0) {
            unit = itemView.getContext().getString(R.string.page) + " ";
        } else {
            unit = " " + itemView.getContext().getString(R.string.martabe) + " ";
        }

        if (model.type == 2) {
            unit = itemView.getContext().getString(R.string.toman2) + " ";
        }


        if (model.quran != null) {
            if (model.quran.campaignQuranType == 0) {
                unit2 = itemView.getContext().getString(R.string.finish_all_quran);
            } else if (model.quran.campaignQuranType == 1) {
                unit2 = itemView.getContext().getString(R.string.recite_joz) + model.quran.value;
            } else if (model.quran.campaignQuranType == 2) {
                unit2 = itemView.getContext().getString(R.string.recite_sooreh2) + " ";
            }
        } else {
            unit2 = itemView.getContext().getString(R.string.zekr);
        }

        if (model.type == 2) {
            DecimalFormat formatter = new DecimalFormat("###,###,###,###");
            String strTotalAmount = formatter.format(model.totalCount);
            txtTitle.setText(itemView.getContext().getString(R.string.collected_amount) + " " + strTotalAmount + unit);
        } else {
            txtTitle.setText(model.totalCount + unit + " " + unit2 + " " + zekr);
        }

        // Both branches abbreviate the done count, so a type 2 amount of 2,500,000 shows as "2.5M"
        // followed by the toman unit rather than grouped digits.
        if (model.type == 2) {
            String count = formatNumber(model.doneCount);
            txtCount.setText(count + unit);
        } else {
            String count = formatNumber(model.doneCount);
            txtCount.setText(count + unit);
        }

        txtPercent.setText(calculatePercent(model) + "%");
        seekBar.setProgress(calculatePercent(model));
        // the seek bar only displays progress, so touches are consumed
        seekBar.setOnTouchListener((view, motionEvent) -> {
            return true;
        });


        // Hides the thumb on a mutated drawable so other bars keep theirs. Split track is turned
        // off so the track draws unbroken where the invisible thumb sits.
        seekBar.getThumb().mutate().setAlpha(0);
        seekBar.setSplitTrack(false);
    }

    public void setOnPooyeshHolderListener(final PooyeshDataModel data, final int position) {
    }

    private int calculatePercent(PooyeshDataModel data) {
        int totalCount = data.totalCount;
        int doneCount = data.doneCount;
        int percent = 0;

        if (doneCount > 0 && totalCount > 0)
            percent = (int) ((long) doneCount * 100 / totalCount);
        return percent;
    }

    /**
     * Uses one decimal in the default locale. The threshold is checked before rounding, so 999,950
     * stays below one million and prints "1000.0K". 1500 gives "1.5K", and values under 1000,
     * including negatives, print unchanged.
     */
    public String formatNumber(int number) {
        if (number >= 1000000) {
            float convertedNumber = (float) number / 1000000;
            return String.format("%.1fM", convertedNumber);
        } else if (number >= 1000) {
            float convertedNumber = (float) number / 1000;
            return String.format("%.1fK", convertedNumber);
        } else {
            return String.valueOf(number);
        }
    }



}
