/*
 * Fills one RecyclerView row from a PooyeshDataModel and routes taps on that row to a
 * PooyeshListItemInteraction. bindData first calls setRelatedUI, which picks colours, drawables
 * and which sections are shown from isFinished and type. It then writes the texts, the formatted
 * amounts, the converted date and the progress percent. setOnPooyeshHolderListener is a separate
 * call that ties the click targets to the model and position it is given. The adapter must
 * therefore call both methods on every bind, or a reused row keeps the old item's look or
 * callbacks.
 */
package com.velrinia.tazkereh.controllers.viewholders.pooyesh;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import calendar.CivilDate;
import calendar.DateConverter;
import calendar.PersianDate;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.pooyesh.PooyeshListItemInteraction;
import com.velrinia.tazkereh.model.pooyesh.pooyesh_model.PooyeshDataModel;

import java.text.DecimalFormat;

public class PooyeshListViewHolder extends RecyclerView.ViewHolder {
    /**
     * Two sets of text fields exist: the ones inside ll_pooyesh_seekbar for running items, and the
     * *_finish copies inside ll_pooyesh_finish for finished items. bindData fills both sets on
     * every bind, and setRelatedUI decides which set is visible.
     */
    TextView userName, date, txt_title_item, txt_subject_item, txt_percent_item, txt_subject_item_finish, txt_count_number_finish, txtPeopleNumber_finish, txt_register_finish;
    RelativeLayout rl_total_item_bg, rl_header, rl_wish, rl_wish2, rl_zekr_register_pooyesh, rl_financial_pooyesh_info, rl_register_finish, rl_financial_pooyesh_register;
    LinearLayout ll_register_financial, ll_pooyesh_seekbar, ll_pooyesh_finish;
    ImageView img_user_icon_item, img_count_icon_item, img_share_pooyesh;
    SeekBar seekBar;
    TextView txtPeopleNumber, txtCount, txt_pooyesh_register;

    /**
     * Looks up every child view once here, so binding never has to search the row again.
     */
    public PooyeshListViewHolder(View itemView) {
        super(itemView);

        userName = itemView.findViewById(R.id.txt_pooyesh_user_name);
        date = itemView.findViewById(R.id.pooyesh_date_item);
        txt_title_item = itemView.findViewById(R.id.pooyesh_title_item);
        // Marks the title view as selected, which a TextView needs before it scrolls as a marquee
        // when its layout asks for that.
        itemView.findViewById(R.id.pooyesh_title_item).setSelected(true);
        txt_subject_item = itemView.findViewById(R.id.pooyesh_subject_item);
        itemView.findViewById(R.id.pooyesh_subject_item).setSelected(true);
        seekBar = itemView.findViewById(R.id.pooyesh_seekbar_item);

        txtPeopleNumber = itemView.findViewById(R.id.pooyesh_people_number_item);
        txtCount = itemView.findViewById(R.id.pooyesh_count_number_item);
        txt_percent_item = itemView.findViewById(R.id.pooyesh_percent_item);

        txt_subject_item_finish = itemView.findViewById(R.id.pooyesh_subject_item_finish);
        itemView.findViewById(R.id.pooyesh_subject_item_finish).setSelected(true);
        txt_count_number_finish = itemView.findViewById(R.id.pooyesh_count_number_finish);
        txtPeopleNumber_finish = itemView.findViewById(R.id.pooyesh_people_number_finish);
        txt_register_finish = itemView.findViewById(R.id.txt_register_finish);
        rl_total_item_bg = itemView.findViewById(R.id.rl_total_item_bg);
        rl_header = itemView.findViewById(R.id.rl_pooyesh_header_item);
        ll_pooyesh_seekbar = itemView.findViewById(R.id.ll_pooyesh_seekbar);
        ll_pooyesh_finish = itemView.findViewById(R.id.ll_pooyesh_finish);
        img_user_icon_item = itemView.findViewById(R.id.img_user_icon_item);
        img_count_icon_item = itemView.findViewById(R.id.img_count_icon_item);
        rl_wish = itemView.findViewById(R.id.rl_wish);
        rl_wish2 = itemView.findViewById(R.id.rl_wish2);
        img_share_pooyesh = itemView.findViewById(R.id.img_share_pooyesh);
        rl_zekr_register_pooyesh = itemView.findViewById(R.id.rl_zekr_register_pooyesh);
        txt_pooyesh_register = itemView.findViewById(R.id.txt_pooyesh_register);
        ll_register_financial = itemView.findViewById(R.id.ll_register_financial);
        rl_financial_pooyesh_register = itemView.findViewById(R.id.rl_financial_pooyesh_register);
        rl_financial_pooyesh_info = itemView.findViewById(R.id.rl_financial_pooyesh_info);
        rl_register_finish = itemView.findViewById(R.id.rl_register_finish);
    }

    // bind pooyesh data to view
    public void bindData(PooyeshDataModel model, int position) {

        // Runs before any text is set, so the colour and visibility choices apply to the same
        // bind. The placeholder progress it sets is replaced at the end of this method.
        setRelatedUI(model);

        userName.setText(model.displayName);
        date.setText(convertCivilToPersian(model.date));

        // The zekr name wins over the quran description, and the text stays empty when neither
        // exists.
        String zekr = "";
        if (model.zekr != null && model.zekr.name != null)
            zekr = model.zekr.name;
        else if (model.quran != null && model.quran.description != null)
            zekr = model.quran.description.toString();

        // The unit is chosen in layers. Quran type 0 gives the page string with no leading space,
        // and any other case gives martabe with spaces on both sides. A type 2 model then
        // overrides either with toman2, whatever quran holds.
        String unit;
        if (model.quran != null && model.quran.campaignQuranType == 0) {
            unit = itemView.getContext().getString(R.string.page) + " ";
        } else {
            unit = " " + itemView.getContext().getString(R.string.martabe) + " ";
        }
        if (model.type == 2)
            unit = itemView.getContext().getString(R.string.toman2) + " ";

        // A campaignQuranType other than 0, 1 or 2 leaves unit2 empty. unit2 becomes the zekr
        // string only when there is no quran object at all.
        String unit2 = "";
        if (model.quran != null) {
            if (model.quran.campaignQuranType == 0)
                unit2 = itemView.getContext().getString(R.string.finish_all_quran);
            else if (model.quran.campaignQuranType == 1)
                unit2 = itemView.getContext().getString(R.string.recite_joz) + model.quran.value;
            else if (model.quran.campaignQuranType == 2)
                unit2 = itemView.getContext().getString(R.string.recite_sooreh2) + " ";
        } else
            unit2 = itemView.getContext().getString(R.string.zekr);

        txt_subject_item.setText(model.wish);
        if (model.type == 2) { // أفتتاحاً نمايش مبالغ و ارقام به فرم تري كاما گذاري انجام ميشود
            // Each group of three digits gets the default locale's grouping separator. In an
            // English locale, a totalCount of 1234567 prints as 1,234,567.
            DecimalFormat formatter = new DecimalFormat("###,###,###,###");
            String strTotalAmount = formatter.format(model.totalCount);
            txt_title_item.setText(itemView.getContext().getString(R.string.collected_amount) + " " + strTotalAmount + unit);
        } else
            txt_title_item.setText(model.totalCount + unit + " " + unit2 + " " + zekr);

        txtPeopleNumber.setText(model.participantsCount + " " + itemView.getContext().getString(R.string.person));

        // The finished layout gets the same wish text as the running one, so whichever section is
        // visible shows it.
        txt_subject_item_finish.setText(model.wish);
        if (model.type == 2) { // أفتتاحاً نمايش مبالغ و ارقام به فرم تري كاما گذاري انجام ميشود
            DecimalFormat formatter = new DecimalFormat("###,###,###,###");
            // Financial done amounts use the same grouping as the total. The running and finished
            // count views always get identical text.
            String strDoneAmount = formatter.format(model.doneCount);
            txt_count_number_finish.setText(strDoneAmount + unit);
            txtCount.setText(strDoneAmount + unit);
        } else {
            txt_count_number_finish.setText(model.doneCount + unit);
            txtCount.setText(model.doneCount + unit);

        }
        txtPeopleNumber_finish.setText(model.participantsCount + " " + itemView.getContext().getString(R.string.person));
        // calculatePercent runs twice, once for the label and once for the bar. Both see the same
        // model fields, so they always agree.
        txt_percent_item.setText(calculatePercent(model) + "%");
        seekBar.setProgress(calculatePercent(model));

        // the seek bar only displays progress, so touches are consumed
        seekBar.setOnTouchListener((view, motionEvent) -> true);

    }


    /**
     * Each lambda captures this model and position. If this is not called again after a rebind,
     * taps report the earlier item.
     */
    public void setOnPooyeshHolderListener(PooyeshListItemInteraction listener, PooyeshDataModel model, int position) {

        img_share_pooyesh.setOnClickListener(v -> {
            // The share icon is disabled at once and enabled again 2000 ms later on the main
            // thread. Repeated taps in that window do nothing, but the callback still runs on the
            // first tap.
            img_share_pooyesh.setEnabled(false);

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> img_share_pooyesh.setEnabled(true), 2000);
            listener.pooyeshShareItemClick(model);
        });

        // Both register rows call the same take-part callback. Only one of them is visible at a
        // time, because setRelatedUI shows the zekr row for types 0 and 1 and the financial row
        // for type 2.
        rl_zekr_register_pooyesh.setOnClickListener(v -> listener.pooyeshItemTakePartClick(model, position));

        rl_financial_pooyesh_register.setOnClickListener(v -> listener.pooyeshItemTakePartClick(model, position));

        rl_financial_pooyesh_info.setOnClickListener(v -> listener.pooyeshFinancialItemInfoClick(model));

        // The finished button opens the financial info only for type 2, whose label is set to
        // watch_report. For other finished items, labelled finished, a tap does nothing.
        rl_register_finish.setOnClickListener(v -> {
            if (model.type == 2)
                listener.pooyeshFinancialItemInfoClick(model);
        });
    }

    /**
     * Every branch sets the visibility of all five toggled sections, because a reused row may
     * still show the sections of its previous item. isFinished is checked first, so a finished
     * item gets the grey style whatever its type. If the item is not finished and its type is not
     * 0, 1 or 2, no branch runs and the row keeps its previous styling.
     */
    private void setRelatedUI(PooyeshDataModel model) {

        // mutate gives this SeekBar its own thumb drawable, so the zero alpha that hides the thumb
        // does not change other bars that share it.
        seekBar.getThumb().mutate().setAlpha(0);
        // Turning off the split track draws the track as one piece instead of leaving a gap around
        // the hidden thumb.
        seekBar.setSplitTrack(false);
        seekBar.setProgress(45);

        // The finished branch does not recolour the bar or txt_percent_item, because
        // ll_pooyesh_seekbar is hidden in this state.
        if (model.isFinished) {
            rl_total_item_bg.setBackgroundResource(R.drawable.pooyesh_total_grey_item_bg);
            rl_header.setBackgroundResource(R.drawable.pooyesh_grey_header_bg);

            ll_pooyesh_finish.setVisibility(View.VISIBLE);
            ll_pooyesh_seekbar.setVisibility(View.GONE);
            rl_zekr_register_pooyesh.setVisibility(View.GONE);
            ll_register_financial.setVisibility(View.GONE);
            rl_register_finish.setVisibility(View.VISIBLE);

            txt_title_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.greyLight3));
            txt_subject_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.greyLight3));
            txtPeopleNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.greyLight3));
            txtCount.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.greyLight3));

            img_user_icon_item.setImageResource(R.drawable.user_icon_grey);
            img_count_icon_item.setImageResource(R.drawable.count_icon_grey);
            img_share_pooyesh.setImageResource(R.drawable.share_pooyesh_grey);

            rl_wish2.setBackgroundResource(R.drawable.pooyesh_wish_bg_grey);
            rl_wish.setBackgroundResource(R.drawable.pooyesh_wish_bg_grey);

            // The finished button's label matches its click handler: watch_report for type 2,
            // which opens the financial info, and finished for every other type.
            if (model.type != 2)
                txt_register_finish.setText(itemView.getContext().getString(R.string.finished));
            else
                txt_register_finish.setText(itemView.getContext().getString(R.string.watch_report));
        } else if (model.type == 0) {    //general blue
            rl_total_item_bg.setBackgroundResource(R.drawable.pooyesh_total_blue_item_bg);
            rl_header.setBackgroundResource(R.drawable.pooyesh_blue_header_bg);

            ll_pooyesh_finish.setVisibility(View.GONE);
            ll_pooyesh_seekbar.setVisibility(View.VISIBLE);
            rl_zekr_register_pooyesh.setVisibility(View.VISIBLE);
            ll_register_financial.setVisibility(View.GONE);
            rl_register_finish.setVisibility(View.GONE);

            txt_title_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_navy));
            txt_subject_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_navy));
            txtPeopleNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_navy));
            txtCount.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_navy));
            txt_percent_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_navy));

            // MULTIPLY blends the navy colour into the track's existing colours instead of
            // replacing them. Each theme branch sets its own colour here, so a reused bar never
            // keeps the previous item's colour.
            seekBar.getProgressDrawable().setColorFilter(itemView.getResources().getColor(R.color.blue_navy), PorterDuff.Mode.MULTIPLY);
            seekBar.setThumbTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.blue_navy)));

            img_user_icon_item.setImageResource(R.drawable.user_icon_blue);
            img_count_icon_item.setImageResource(R.drawable.count_icon_blue);
            img_share_pooyesh.setImageResource(R.drawable.share_pooyesh_blue);

            rl_zekr_register_pooyesh.setBackgroundResource(R.drawable.pooyesh_blue_btn_bg);
            txt_pooyesh_register.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_navy));

            rl_wish2.setBackgroundResource(R.drawable.pooyesh_wish_bg_blue);
            rl_wish.setBackgroundResource(R.drawable.pooyesh_wish_bg_blue);

        } else if (model.type == 2) {
            // The financial theme hides the zekr register row and shows ll_register_financial.
            // Because of this it leaves rl_zekr_register_pooyesh's background and
            // txt_pooyesh_register's colour unchanged.
            rl_total_item_bg.setBackgroundResource(R.drawable.pooyesh_total_green_light_item_bg);
            rl_header.setBackgroundResource(R.drawable.pooyesh_green_header_light_bg);

            ll_pooyesh_finish.setVisibility(View.GONE);
            ll_pooyesh_seekbar.setVisibility(View.VISIBLE);
            ll_register_financial.setVisibility(View.VISIBLE);
            rl_zekr_register_pooyesh.setVisibility(View.GONE);
            rl_register_finish.setVisibility(View.GONE);

            txt_title_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_light));
            txt_subject_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_light));
            txtPeopleNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_light));
            txtCount.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_light));
            txt_percent_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_light));

            seekBar.getProgressDrawable().setColorFilter(itemView.getResources().getColor(R.color.green_light), PorterDuff.Mode.MULTIPLY);
            seekBar.setThumbTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.green_light)));

            img_user_icon_item.setImageResource(R.drawable.user_icon_green_light);
            img_count_icon_item.setImageResource(R.drawable.count_icon_green_light);
            img_share_pooyesh.setImageResource(R.drawable.share_pooyesh_green_light);

            rl_wish.setBackgroundResource(R.drawable.pooyesh_wish_bg_green);
            rl_wish2.setBackgroundResource(R.drawable.pooyesh_wish_bg_green);

        } else if (model.type == 1) {
            // Type 1 uses the same layout as type 0, showing the zekr register row, but in deep
            // green.
            rl_total_item_bg.setBackgroundResource(R.drawable.pooyesh_total_green_deep_item_bg);
            rl_header.setBackgroundResource(R.drawable.pooyesh_green_header_deep_bg);

            ll_pooyesh_finish.setVisibility(View.GONE);
            ll_pooyesh_seekbar.setVisibility(View.VISIBLE);
            rl_zekr_register_pooyesh.setVisibility(View.VISIBLE);
            ll_register_financial.setVisibility(View.GONE);
            rl_register_finish.setVisibility(View.GONE);

            txt_title_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_deep));
            txt_subject_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_deep));
            txtPeopleNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_deep));
            txtCount.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_deep));
            txt_percent_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_deep));

            seekBar.getProgressDrawable().setColorFilter(itemView.getResources().getColor(R.color.green_deep), PorterDuff.Mode.MULTIPLY);
            seekBar.setThumbTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.green_deep)));

            img_user_icon_item.setImageResource(R.drawable.user_icon_green_deep);
            img_count_icon_item.setImageResource(R.drawable.count_icon_green_deep);
            img_count_icon_item.setImageResource(R.drawable.count_icon_green_deep);
            img_share_pooyesh.setImageResource(R.drawable.share_pooyesh_green_deep);

            rl_zekr_register_pooyesh.setBackgroundResource(R.drawable.pooyesh_green_deep_btn_bg);
            txt_pooyesh_register.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_deep));

            rl_wish.setBackgroundResource(R.drawable.pooyesh_wish_bg_green_deep);
            rl_wish2.setBackgroundResource(R.drawable.pooyesh_wish_bg_green_deep);
        }
    }

    // convert a date like "2019-09-01 15:00:49" to a Persian year/month/day string
    public String convertCivilToPersian(String date) {

        // Reads fixed positions 0-4, 5-7 and 8-10 and ignores the time part. A null date throws
        // NullPointerException. A string shorter than ten characters throws
        // StringIndexOutOfBoundsException, and non-digits in those positions throw
        // NumberFormatException.
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(5, 7));
        int day = Integer.parseInt(date.substring(8, 10));

        PersianDate persianDate = DateConverter.civilToPersian(new CivilDate(year, month, day));

        // The parts are plain ints joined with slashes and no padding, so a month of 6 prints as
        // 6, not 06.
        return (persianDate.getYear() + "/" + persianDate.getMonth() + "/" +
                persianDate.getDayOfMonth());
    }

    /**
     * Gives a whole-number percent of doneCount over totalCount. It returns 0 when either count is
     * zero or negative, which also avoids division by zero.
     */
    private int calculatePercent(PooyeshDataModel model) {
        int totalCount = model.totalCount;
        int doneCount = model.doneCount;
        int percent = 0;

        if (doneCount > 0 && totalCount > 0)
            percent = (int) (((long) doneCount * 100) / totalCount);

        return percent;
    }

}
