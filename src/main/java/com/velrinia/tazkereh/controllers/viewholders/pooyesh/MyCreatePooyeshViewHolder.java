/*
 * Renders one campaign the user created as a recycler row and wires its buttons. bindData first
 * calls setRelatedUI, which picks backgrounds, text colors, icons and visibility from the finished
 * flag, then status, then type. It then fills the texts: a Persian-calendar date converted from
 * the model's civil date string, a title built from the amount or count plus unit labels, and a
 * percentage that also drives the seek bar. setOnMyCreatePooyeshTabHolderListener attaches the
 * register and share click handlers, which call the item interaction. All view references are
 * looked up once in the constructor and are then changed in place on every bind.
 */
package com.velrinia.tazkereh.controllers.viewholders.pooyesh;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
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
import com.velrinia.tazkereh.controllers.interfaces.pooyesh.MyCreatePooyeshItemInteraction;
import com.velrinia.tazkereh.model.pooyesh.pooyesh_model.PooyeshDataModel;

import java.text.DecimalFormat;

/**
 * A RecyclerView reuses this instance for other items, so every bind overwrites text, colors and
 * visibility on the same views. Any view a branch of setRelatedUI does not touch keeps the look of
 * the item shown before.
 */
public class MyCreatePooyeshViewHolder extends RecyclerView.ViewHolder {
    /**
     * Filled by bindData, except txt_register, whose text and color come only from setRelatedUI
     * and depend on finished and status.
     */
    TextView userName, date, txt_title_item, txt_subject_item, txt_percent_item, txtPeopleNumber, txtCount, txt_register;
    /**
     * Drawables are swapped for the grey, blue, light-green or deep-green variant of the current
     * style. img_share_pooyesh also carries the share click handler.
     */
    ImageView img_user_icon_item, img_count_icon_item, img_share_pooyesh;

    /**
     * Used only as a display: its thumb is made transparent and bindData consumes its touches, so
     * it behaves like a progress bar.
     */
    SeekBar seekBar;

    /**
     * Containers whose background drawables follow the item's style. The seekbar row, people row
     * and finish badge are shown or hidden according to finished and status.
     */
    RelativeLayout rl_total_item_bg, rl_header, rl_pooyesh_created_register, rl_pooyesh_created_seekbar, rl_finish_badge, rl_wish, rl_wish2;
    LinearLayout ll_pooyesh_create_people;

    /**
     * Resolves every child once per inflated row. findViewById returns null for an id missing from
     * the layout, and the first bind would then throw.
     */
    public MyCreatePooyeshViewHolder(View itemView) {
        super(itemView);
        userName = itemView.findViewById(R.id.txt_pooyesh_create_user_name);
        date = itemView.findViewById(R.id.pooyesh_create_date_item);
        txt_title_item = itemView.findViewById(R.id.pooyesh_create_title_item);
        // A TextView with marquee ellipsizing scrolls only while selected, so long titles and
        // subjects can scroll without focus.
        itemView.findViewById(R.id.pooyesh_create_title_item).setSelected(true);
        txt_subject_item = itemView.findViewById(R.id.pooyesh_create_subject_item);
        itemView.findViewById(R.id.pooyesh_create_subject_item).setSelected(true);

        rl_pooyesh_created_seekbar = itemView.findViewById(R.id.rl_pooyesh_created_seekbar);
        seekBar = itemView.findViewById(R.id.pooyesh_create_seekbar_item);
        rl_wish = itemView.findViewById(R.id.rl_wish_create);
        rl_wish2 = itemView.findViewById(R.id.rl_wish2_create);
        txt_percent_item = itemView.findViewById(R.id.txt_pooyesh_create_percent_item);
        txtPeopleNumber = itemView.findViewById(R.id.txt_pooyesh_create_people_number_item);
        txtCount = itemView.findViewById(R.id.txt_pooyesh_create_count_number_item);
        img_user_icon_item = itemView.findViewById(R.id.img_user_icon_pooyesh_create);
        img_count_icon_item = itemView.findViewById(R.id.img_count_icon_pooyesh_create);
        rl_total_item_bg = itemView.findViewById(R.id.rl_total_item_bg);
        rl_header = itemView.findViewById(R.id.rl_pooyesh_header_item);
        img_share_pooyesh = itemView.findViewById(R.id.img_share_pooyesh_create);
        rl_pooyesh_created_register = itemView.findViewById(R.id.rl_pooyesh_created_register);
        txt_register = itemView.findViewById(R.id.txt_pooyesh_create_register);
        ll_pooyesh_create_people = itemView.findViewById(R.id.ll_pooyesh_create_people);
        rl_finish_badge = itemView.findViewById(R.id.rl_finish_badge);
    }

    /**
     * Styles the row first and then writes the texts, so the colors chosen in setRelatedUI apply
     * to the new content. The position argument is not read here.
     */
    public void bindData(PooyeshDataModel dataModel, int position) {

        // Also sets txt_register's label, which nothing later in this method overwrites.
        setRelatedUI(dataModel);


        userName.setText(dataModel.displayName);
        // Throws if dataModel.date is null, shorter than ten characters or not digits in the year,
        // month and day positions.
        date.setText(convertCivilToPersian(dataModel.date));

        // A zekr takes precedence over a Quran entry. If zekr exists but its name is null, the
        // label stays empty and the description is not consulted.
        String zekr = "";
        if (dataModel.zekr != null) {
            if (dataModel.zekr.name != null) {
                zekr = dataModel.zekr.name;
            }
        } else if (dataModel.quran != null) {
            if (dataModel.quran.description != null)
                zekr = dataModel.quran.description.toString();
        }

        // The unit string ends in a space, so later concatenations put no separator between it and
        // the next word.
        String unit = itemView.getContext().getString(R.string.martabe) + " ";

        // A Quran campaign of type 0 counts pages instead of the default unit.
        if (dataModel.quran != null && dataModel.quran.campaignQuranType == 0)
            unit = itemView.getContext().getString(R.string.page) + " ";


        // Checked after the Quran rule, so type 2 always gets the currency unit even when a Quran
        // entry exists.
        if (dataModel.type == 2)
            unit = itemView.getContext().getString(R.string.toman2) + " ";

        String unit2 = "";

        // unit2 describes what is recited. Quran type 1 appends quran.value directly after its
        // text with no space. A Quran type other than 0, 1 or 2 leaves it empty, and any item
        // without a Quran entry gets the zekr label.
        if (dataModel.quran != null) {

            if (dataModel.quran.campaignQuranType == 0)
                unit2 = itemView.getContext().getString(R.string.finish_all_quran);
            else if (dataModel.quran.campaignQuranType == 1)
                unit2 = itemView.getContext().getString(R.string.recite_joz) + dataModel.quran.value;
            else if (dataModel.quran.campaignQuranType == 2)
                unit2 = itemView.getContext().getString(R.string.recite_sooreh2) + " ";


        } else {
            unit2 = itemView.getContext().getString(R.string.zekr);

        }

        // Type 2 shows only the formatted collected total and unit, so unit2 and the zekr label
        // are ignored. Otherwise, a zekr item with totalCount 100 reads "100 " + martabe + "  " +
        // zekr label + " " + name; the double space comes from the unit's trailing space.
        if (dataModel.type == 2) {

            // The pattern groups digits in threes using the default locale's grouping symbol. For
            // example, 1234567 becomes 1,234,567 where that symbol is a comma.
            DecimalFormat formatter = new DecimalFormat("###,###,###,###");
            String strTotalAmount = formatter.format(dataModel.totalCount);

            txt_title_item.setText(itemView.getContext().getString(R.string.collected_amount) + " " + strTotalAmount + " " + unit);
        } else
            txt_title_item.setText(dataModel.totalCount + " " + unit + " " + unit2 + " " + zekr);

        txt_subject_item.setText(dataModel.wish);
        // The participant count is shown for every type, but setRelatedUI hides its row for
        // pending items.
        txtPeopleNumber.setText(dataModel.participantsCount + " " + itemView.getContext().getString(R.string.person));

        // The done amount is followed directly by the unit with no space between them, e.g.
        // "1,500" + unit for type 2 or "30" + unit otherwise.
        if (dataModel.type == 2) {

            DecimalFormat formatter = new DecimalFormat("###,###,###,###");
            String strDoneAmount = formatter.format(dataModel.doneCount);
            this.txtCount.setText(strDoneAmount + unit);
        } else
            this.txtCount.setText(dataModel.doneCount + unit);


        // calculatePercent is called separately for the label and for the seek bar; both calls
        // read the same two fields and give the same value.
        this.txt_percent_item.setText(calculatePercent(dataModel) + "%");

        // Replaces the placeholder progress that setRelatedUI set just before.
        seekBar.setProgress(calculatePercent(dataModel));
        // the seekbar only displays progress, so touches are swallowed
        seekBar.setOnTouchListener((view, motionEvent) -> true);


    }


    /**
     * Replaces the click handlers on the register text and share icon with lambdas that capture
     * this model and position. It must be called on each bind, or the handlers keep the previous
     * item's data.
     */
    public void setOnMyCreatePooyeshTabHolderListener(MyCreatePooyeshItemInteraction interaction, PooyeshDataModel dataModel, int position) {

        txt_register.setOnClickListener(view -> {

            // The listener is attached in every state, but clicks only reach the callback for an
            // approved item that is not finished. Pending, rejected and finished rows ignore them.
            if (!dataModel.isFinished && dataModel.status == 1) {
                interaction.pooyeshCreatedItemTakePartClick(dataModel, position);

                Log.i("TAG", "onClick: ");
            }


        });

        // Share is always forwarded. The callback fires immediately, and disabling only blocks a
        // second tap within the next two seconds.
        img_share_pooyesh.setOnClickListener(v -> {

            // disable briefly to avoid repeated share clicks
            img_share_pooyesh.setEnabled(false);
            // Re-enabling is posted to the main looper 2000 ms later. It still runs if the holder
            // has been rebound to another item in the meantime.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> img_share_pooyesh.setEnabled(true), 2000);



            interaction.createPooyeshShareItemClick(dataModel);
        });


    }

    /**
     * Chooses the row's look in a fixed order: finished wins over any status, then status 0, 1 or
     * 2, then type 0, 1 or 2 inside pending and approved. A status or type outside these values
     * changes nothing.
     */
    private void setRelatedUI(PooyeshDataModel model) {

        // mutate() gives this seek bar its own thumb state before setting alpha 0, so the
        // transparent thumb does not spread to other seek bars sharing the drawable.
        Drawable thumb = seekBar.getThumb().mutate();
        thumb.setAlpha(0);
        // Without this, the track would be drawn with a gap around the now-invisible thumb.
        seekBar.setSplitTrack(false);

        // Placeholder only: bindData sets the real percentage right after this method returns.
        seekBar.setProgress(45);

        // Finished items use the grey style and the finished label with the people row visible,
        // whatever their status or type.
        if (model.isFinished) {

            rl_pooyesh_created_seekbar.setVisibility(View.GONE);
            ll_pooyesh_create_people.setVisibility(View.VISIBLE);

            rl_total_item_bg.setBackgroundResource(R.drawable.pooyesh_total_grey_item_bg);
            rl_header.setBackgroundResource(R.drawable.pooyesh_grey_header_bg);
            rl_pooyesh_created_register.setBackgroundResource(R.drawable.pooyesh_grey_btn_bg);
            rl_finish_badge.setVisibility(View.VISIBLE);

            txt_title_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.greyLight3));
            txt_subject_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.greyLight3));
            txtPeopleNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.greyLight3));
            txtCount.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.greyLight3));
            txt_register.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.greyLight3));
            txt_register.setText(itemView.getContext().getString(R.string.finished));

            img_user_icon_item.setImageResource(R.drawable.user_icon_grey);
            img_count_icon_item.setImageResource(R.drawable.count_icon_grey);

            img_share_pooyesh.setImageResource(R.drawable.share_pooyesh_grey);
            img_share_pooyesh.setVisibility(View.VISIBLE);

            rl_wish.setBackgroundResource(R.drawable.pooyesh_wish_bg_grey);
            rl_wish2.setBackgroundResource(R.drawable.pooyesh_wish_bg_grey);

        }
//        status :
//        0 pending
//        1 ok
//        2 rejected

        else if (model.status == 0) {


            // Pending, type 0: blue theme with the register button greyed and labelled as waiting
            // for confirmation.
            if (model.type == 0) {
                rl_total_item_bg.setBackgroundResource(R.drawable.pooyesh_total_blue_item_bg);
                rl_header.setBackgroundResource(R.drawable.pooyesh_blue_header_bg);

                // The second call decides, so the seekbar row ends up hidden for pending items.
                rl_pooyesh_created_seekbar.setVisibility(View.VISIBLE);
                rl_pooyesh_created_seekbar.setVisibility(View.GONE);
                ll_pooyesh_create_people.setVisibility(View.GONE);
                rl_finish_badge.setVisibility(View.GONE);
                rl_pooyesh_created_register.setBackgroundResource(R.drawable.pooyesh_grey_btn_bg);

                txt_title_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_navy));
                txt_subject_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_navy));
                txtPeopleNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_navy));
                txtCount.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_navy));
                txt_percent_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_navy));
                txt_register.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.greyLight3));
                txt_register.setText(itemView.getContext().getString(R.string.waiting_to_confirm));

                // Sharing is not offered while the campaign awaits confirmation.
                img_share_pooyesh.setVisibility(View.GONE);

                // MULTIPLY blends the progress drawable with the theme color, and the thumb tint
                // uses the same color even though the thumb is transparent.
                seekBar.getProgressDrawable().setColorFilter(itemView.getResources().getColor(R.color.blue_navy), PorterDuff.Mode.MULTIPLY);
                seekBar.setThumbTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.blue_navy)));

                img_user_icon_item.setImageResource(R.drawable.user_icon_blue);
                img_count_icon_item.setImageResource(R.drawable.count_icon_blue);

                img_share_pooyesh.setImageResource(R.drawable.share_pooyesh_blue);
                rl_wish.setBackgroundResource(R.drawable.pooyesh_wish_bg_blue);
                rl_wish2.setBackgroundResource(R.drawable.pooyesh_wish_bg_blue);


            } else if (model.type == 2) { // for amount type
                // Pending amount campaigns use the light-green set of drawables and colors,
                // otherwise mirroring the type 0 branch.
                rl_total_item_bg.setBackgroundResource(R.drawable.pooyesh_total_green_light_item_bg);
                rl_header.setBackgroundResource(R.drawable.pooyesh_green_header_light_bg);

                rl_pooyesh_created_seekbar.setVisibility(View.VISIBLE);
                rl_pooyesh_created_seekbar.setVisibility(View.GONE);
                ll_pooyesh_create_people.setVisibility(View.GONE);
                rl_finish_badge.setVisibility(View.GONE);
                rl_pooyesh_created_register.setBackgroundResource(R.drawable.pooyesh_grey_btn_bg);

                txt_title_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_light));
                txt_subject_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_light));
                txtPeopleNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_light));
                txtCount.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_light));
                txt_percent_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_light));
                txt_register.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.greyLight3));
                txt_register.setText(itemView.getContext().getString(R.string.waiting_to_confirm));

                img_share_pooyesh.setVisibility(View.GONE);

                seekBar.getProgressDrawable().setColorFilter(itemView.getResources().getColor(R.color.green_light), PorterDuff.Mode.MULTIPLY);
                seekBar.setThumbTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.green_light)));

                img_user_icon_item.setImageResource(R.drawable.user_icon_green_light);
                img_count_icon_item.setImageResource(R.drawable.count_icon_green_light);


                img_share_pooyesh.setImageResource(R.drawable.share_pooyesh_green_light);
                rl_wish.setBackgroundResource(R.drawable.pooyesh_wish_bg_green);
                rl_wish2.setBackgroundResource(R.drawable.pooyesh_wish_bg_green);


            } else if (model.type == 1) {
                // Pending type 1 uses the deep-green set.
                rl_total_item_bg.setBackgroundResource(R.drawable.pooyesh_total_green_deep_item_bg);
                rl_header.setBackgroundResource(R.drawable.pooyesh_green_header_deep_bg);

                rl_pooyesh_created_seekbar.setVisibility(View.VISIBLE);
                rl_pooyesh_created_seekbar.setVisibility(View.GONE);
                ll_pooyesh_create_people.setVisibility(View.GONE);
                rl_finish_badge.setVisibility(View.GONE);
                rl_pooyesh_created_register.setBackgroundResource(R.drawable.pooyesh_grey_btn_bg);

                txt_title_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_deep));
                txt_subject_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_deep));
                txtPeopleNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_deep));
                txtCount.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_deep));
                txt_percent_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_deep));
                txt_register.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.greyLight3));
                txt_register.setText(itemView.getContext().getString(R.string.waiting_to_confirm));

                img_share_pooyesh.setVisibility(View.GONE);

                seekBar.getProgressDrawable().setColorFilter(itemView.getResources().getColor(R.color.green_deep), PorterDuff.Mode.MULTIPLY);
                seekBar.setThumbTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.green_deep)));

                img_user_icon_item.setImageResource(R.drawable.user_icon_green_deep);
                img_count_icon_item.setImageResource(R.drawable.count_icon_green_deep);


                img_share_pooyesh.setImageResource(R.drawable.share_pooyesh_green_deep);
                rl_wish.setBackgroundResource(R.drawable.pooyesh_wish_bg_green_deep);
                rl_wish2.setBackgroundResource(R.drawable.pooyesh_wish_bg_green_deep);
            }


        } else if (model.status == 1) {


            // Approved items show the progress row and participant count. The register button
            // takes the theme color and invites contribution, which matches the click guard in the
            // listener method.
            if (model.type == 0) {
                rl_total_item_bg.setBackgroundResource(R.drawable.pooyesh_total_blue_item_bg);
                rl_header.setBackgroundResource(R.drawable.pooyesh_blue_header_bg);

                rl_pooyesh_created_seekbar.setVisibility(View.VISIBLE);
                rl_pooyesh_created_seekbar.setVisibility(View.VISIBLE);
                ll_pooyesh_create_people.setVisibility(View.VISIBLE);
                rl_finish_badge.setVisibility(View.GONE);
                // Only approved items get a colored register background; pending items use the
                // grey one.
                rl_pooyesh_created_register.setBackgroundResource(R.drawable.pooyesh_blue_btn_bg);

                txt_title_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_navy));
                txt_subject_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_navy));
                txtPeopleNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_navy));
                txtCount.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_navy));
                txt_percent_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_navy));
                txt_register.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_navy));
                txt_register.setText(itemView.getContext().getString(R.string.contribute_in_pooyesh));
                img_share_pooyesh.setVisibility(View.VISIBLE);


                seekBar.getProgressDrawable().setColorFilter(itemView.getResources().getColor(R.color.blue_navy), PorterDuff.Mode.MULTIPLY);
                seekBar.setThumbTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.blue_navy)));

                img_user_icon_item.setImageResource(R.drawable.user_icon_blue);
                img_count_icon_item.setImageResource(R.drawable.count_icon_blue);


                img_share_pooyesh.setImageResource(R.drawable.share_pooyesh_blue);
                rl_wish.setBackgroundResource(R.drawable.pooyesh_wish_bg_blue);
                rl_wish2.setBackgroundResource(R.drawable.pooyesh_wish_bg_blue);

            } else if (model.type == 2) { // for amount type
                // Approved amount campaigns use light green for the button, texts, icons and wish
                // backgrounds.
                rl_total_item_bg.setBackgroundResource(R.drawable.pooyesh_total_green_light_item_bg);
                rl_header.setBackgroundResource(R.drawable.pooyesh_green_header_light_bg);

                rl_pooyesh_created_seekbar.setVisibility(View.VISIBLE);
                rl_pooyesh_created_seekbar.setVisibility(View.VISIBLE);
                ll_pooyesh_create_people.setVisibility(View.VISIBLE);
                rl_finish_badge.setVisibility(View.GONE);
                rl_pooyesh_created_register.setBackgroundResource(R.drawable.pooyesh_green_light_btn_bg);

                txt_title_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_light));
                txt_subject_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_light));
                txtPeopleNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_light));
                txtCount.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_light));
                txt_percent_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_light));
                txt_register.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_light));
                txt_register.setText(itemView.getContext().getString(R.string.contribute_in_pooyesh));
                img_share_pooyesh.setVisibility(View.VISIBLE);


                seekBar.getProgressDrawable().setColorFilter(itemView.getResources().getColor(R.color.green_light), PorterDuff.Mode.MULTIPLY);
                seekBar.setThumbTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.green_light)));

                img_user_icon_item.setImageResource(R.drawable.user_icon_green_light);
                img_count_icon_item.setImageResource(R.drawable.count_icon_green_light);


                img_share_pooyesh.setImageResource(R.drawable.share_pooyesh_green_light);
                rl_wish.setBackgroundResource(R.drawable.pooyesh_wish_bg_green);
                rl_wish2.setBackgroundResource(R.drawable.pooyesh_wish_bg_green);

            } else if (model.type == 1) {
                // Approved type 1 uses the deep-green set throughout.
                rl_total_item_bg.setBackgroundResource(R.drawable.pooyesh_total_green_deep_item_bg);
                rl_header.setBackgroundResource(R.drawable.pooyesh_green_header_deep_bg);

                rl_pooyesh_created_seekbar.setVisibility(View.VISIBLE);
                rl_pooyesh_created_seekbar.setVisibility(View.VISIBLE);
                ll_pooyesh_create_people.setVisibility(View.VISIBLE);
                rl_finish_badge.setVisibility(View.GONE);
                rl_pooyesh_created_register.setBackgroundResource(R.drawable.pooyesh_green_deep_btn_bg);

                txt_title_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_deep));
                txt_subject_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_deep));
                txtPeopleNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_deep));
                txtCount.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_deep));
                txt_percent_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_deep));
                txt_register.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_deep));
                txt_register.setText(itemView.getContext().getString(R.string.contribute_in_pooyesh));
                img_share_pooyesh.setVisibility(View.VISIBLE);


                seekBar.getProgressDrawable().setColorFilter(itemView.getResources().getColor(R.color.green_deep), PorterDuff.Mode.MULTIPLY);
                seekBar.setThumbTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.green_deep)));

                img_user_icon_item.setImageResource(R.drawable.user_icon_green_deep);
                img_count_icon_item.setImageResource(R.drawable.count_icon_green_deep);


                img_share_pooyesh.setImageResource(R.drawable.share_pooyesh_green_deep);
                rl_wish.setBackgroundResource(R.drawable.pooyesh_wish_bg_green_deep);
                rl_wish2.setBackgroundResource(R.drawable.pooyesh_wish_bg_green_deep);
            }


        } else if (model.status == 2) {

            // Rejected items use the second grey set, hide progress and sharing, keep the people
            // row and label the button as rejected. Type is not considered.
            rl_pooyesh_created_seekbar.setVisibility(View.GONE);
            ll_pooyesh_create_people.setVisibility(View.VISIBLE);

            rl_total_item_bg.setBackgroundResource(R.drawable.pooyesh_total_grey_item_bg2);
            rl_header.setBackgroundResource(R.drawable.pooyesh_grey_header_bg2);
            rl_pooyesh_created_register.setBackgroundResource(R.drawable.pooyesh_grey_btn_bg2);
            rl_finish_badge.setVisibility(View.GONE);

            txt_title_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.greyLight5));
            txt_subject_item.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.greyLight5));
            txtPeopleNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.greyLight5));
            txtCount.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.greyLight5));
            txt_register.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.greyLight5));
            txt_register.setText(itemView.getContext().getString(R.string.rejected));

            img_user_icon_item.setImageResource(R.drawable.user_icon_grey2);
            img_count_icon_item.setImageResource(R.drawable.count_icon_grey2);
            img_share_pooyesh.setImageResource(R.drawable.share_pooyesh_grey);
            img_share_pooyesh.setVisibility(View.GONE);

            rl_wish.setBackgroundResource(R.drawable.pooyesh_wish_bg_grey2);
            rl_wish2.setBackgroundResource(R.drawable.pooyesh_wish_bg_grey2);


        }


    }

    /**
     * Parses the year, month and day by fixed character positions, so the input must start with a
     * yyyy-MM-dd layout. Anything after index 10, such as a time part, is ignored.
     */
    public String convertCivilToPersian(String date) {

        // expects a date starting with yyyy-MM-dd
        int y = Integer.parseInt(date.substring(0, 4));
        // Indices 5–6 and 8–9 skip the separators at positions 4 and 7, whatever characters they
        // are.
        int m = Integer.parseInt(date.substring(5, 7));
        int d = Integer.parseInt(date.substring(8, 10));

        CivilDate civilDate = new CivilDate(y, m, d);
        // DateConverter turns the civil date into its Persian calendar equivalent.
        PersianDate persianDate = DateConverter.civilToPersian(civilDate);
        String strYear = Integer.toString(persianDate.getYear());
        String strMonth = Integer.toString(persianDate.getMonth());
        String strDay = Integer.toString(persianDate.getDayOfMonth());

        // Fields are joined without zero padding, so a single-digit month or day appears as one
        // digit, giving year/month/day strings of varying length.
        return strYear + "/" + strMonth + "/" + strDay;
    }

    /**
     * Returns doneCount as a whole percentage of totalCount, truncated toward zero.
     */
    private int calculatePercent(PooyeshDataModel model) {
        int total = model.totalCount;
        int done = model.doneCount;
        int percent = 0;
        // A zero or negative done or total returns 0, which also prevents division by zero.
        if (done > 0 && total > 0) {

            // The multiplication is done in long so done * 100 cannot overflow int. For example,
            // done 30 and total 120 gives 3000 / 120 = 25. A done count above total yields more
            // than 100.
            percent = (int) ((long) done * 100 / total);

        }

        return percent;
    }
}
