/*
 * Binds one verse row in a RecyclerView: Arabic and Persian text with fonts loaded from assets, a
 * text size read through SharedPrefManager, and a verse number passed through
 * ConverterEnDigitToFa. Row backgrounds alternate by position, and a verse whose model reports
 * isBelrotro is painted #BEF8F8 instead. bindData sets the look, and
 * setOnQuranBelrotroContentHolderListener then attaches click and long-click handlers that report
 * to a QuranBelrotroContentItemInteraction and repaint the row themselves.
 */
package com.velrinia.tazkereh.controllers.viewholders.quran;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.quran.QuranBelrotroContentItemInteraction;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranContentModel;
import com.velrinia.tazkereh.util.ConverterEnDigitToFa;
import com.velrinia.tazkereh.util.SharedPrefManager;

public class QuranBelrotroContentViewHolder extends RecyclerView.ViewHolder {

    TextView txt_arabic , txt_fa , txt_verse_id;
    LinearLayout ll_txt_root;
    ImageView img_open , img_close;
    /**
     * The long-click handler sets this flag and the click handler reads and clears it, so one
     * press is not also handled as a tap.
     */
    Boolean longClick = false;



    public QuranBelrotroContentViewHolder(@NonNull View itemView) {
        super(itemView);

        txt_arabic = itemView.findViewById(R.id.txt_arabic);
        txt_fa = itemView.findViewById(R.id.txt_fa);
        txt_verse_id = itemView.findViewById(R.id.txt_verse_id);

        ll_txt_root = itemView.findViewById(R.id.quran_content_txt_root);

        img_open = itemView.findViewById(R.id.img_open);
        img_close = itemView.findViewById(R.id.img_close);

    }

    public void bindData(QuranContentModel model , int position){

        Typeface typeface = Typeface.createFromAsset(itemView.getResources().getAssets(), "zar_new.ttf");
        Typeface typeface_fa = Typeface.createFromAsset(itemView.getResources().getAssets(), "font_light.TTF");


        txt_arabic.setTypeface(typeface);
        txt_fa.setTypeface(typeface_fa);



        // The Persian text is always 8 smaller than the Arabic, so a stored size of 20 gives 20
        // and 12.
        int fontSize = SharedPrefManager.getFontSize(itemView.getContext());
        txt_arabic.setTextSize(fontSize);
        txt_fa.setTextSize(fontSize - 8);



        txt_arabic.setTypeface(typeface);
        txt_fa.setTypeface(typeface_fa);


        txt_arabic.setText(model.getArabic_text());
        txt_verse_id.setText(ConverterEnDigitToFa.convert(String.valueOf(model.getVerse_id())));
        txt_fa.setText(model.getFa_text());
        txt_arabic.setTextColor(Color.parseColor("#000000"));
        txt_fa.setTextColor(Color.parseColor("#000000"));




        // Odd positions get white and even ones #F3F3F3, so position 0 is grey and position 3 is
        // white.
        if ((position & 1) != 0) {
            ll_txt_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else {
            ll_txt_root.setBackgroundColor(Color.parseColor("#F3F3F3"));
        }


        // Visibility is set back to visible first because a recycled holder may still carry GONE
        // from an earlier bind at position 0.
        img_open.setVisibility(View.VISIBLE);
        img_close.setVisibility(View.VISIBLE);
        txt_verse_id.setVisibility(View.VISIBLE);
        // At position 0 the icons and verse number stay visible when chapter_id is 1 or 9, and are
        // hidden for any other chapter.
        if(position == 0){

            if (model.getChapter_id() == 1 || model.getChapter_id() ==9) {
                Log.i("TAG", "bindData: ");
            }else {
                img_open.setVisibility(View.GONE);
                img_close.setVisibility(View.GONE);
                txt_verse_id.setVisibility(View.GONE);
            }

        }

        // This runs after the parity colour, so an isBelrotro verse shows #BEF8F8 whatever its
        // position.
        if(model.isBelrotro()) {
            ll_txt_root.setBackgroundColor(Color.parseColor("#BEF8F8"));
            txt_arabic.setTextColor(Color.parseColor("#000000"));
            txt_fa.setTextColor(Color.parseColor("#000000"));
        }



    }

    /**
     * The lambdas capture model and position as passed here, so this must be called again whenever
     * the holder is bound to a different item.
     */
    public void setOnQuranBelrotroContentHolderListener(QuranBelrotroContentItemInteraction interaction , QuranContentModel model , int position){

        //long click event
        ll_txt_root.setOnLongClickListener(view -> {
            longClick = true;
            interaction.quranBelrotroCotentListItemOnLongClick(model , position);
            ll_txt_root.setBackgroundColor(Color.parseColor("#BEF8F8"));
            txt_arabic.setTextColor(Color.parseColor("#000000"));
            txt_fa.setTextColor(Color.parseColor("#000000"));
            // Returning false leaves the long press unconsumed, so the click listener below also
            // runs on release; the longClick flag set above makes that click skip.
            return false;
        });
        //end long click event


        //click event
        ll_txt_root.setOnClickListener(view -> {

            // A normal tap notifies the interaction and restores the parity background, unless the
            // verse is isBelrotro, whose highlight stays; a tap that ends a long press only clears
            // the flag.
            if (!longClick) {
                interaction.quranBelrotroCotentListItemOnClick(model , position);
                if ((position & 1) != 0) {

                    if (!model.isBelrotro()) {
                        ll_txt_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        txt_arabic.setTextColor(itemView.getResources().getColor(R.color.black));
                        txt_fa.setTextColor(itemView.getResources().getColor(R.color.black));
                    }

                } else {
                    if (!model.isBelrotro()) {
                        ll_txt_root.setBackgroundColor(Color.parseColor("#F3F3F3"));
                        txt_arabic.setTextColor(itemView.getResources().getColor(R.color.black));
                        txt_fa.setTextColor(itemView.getResources().getColor(R.color.black));
                    }
                }

                if (!model.isBelrotro()) {
                }
            }else {
                longClick = false;
            }





        });
        //end click event


    }

}
