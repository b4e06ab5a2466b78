/*
 * Binds one passage of a Sahife text list: Arabic text and its translation with fonts loaded from
 * assets, a text size read through SharedPrefManager, a number built from the list position, and a
 * background that alternates by position. No click handling is attached here.
 */
package com.velrinia.tazkereh.controllers.viewholders.sahife;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.dbroom.models.sahife.SahifeContentModelList;
import com.velrinia.tazkereh.util.ConverterEnDigitToFa;
import com.velrinia.tazkereh.util.SharedPrefManager;

public class SahifeContentViewHolder extends RecyclerView.ViewHolder {

    LinearLayout ll_txt_root;
    TextView txt_arabic , txt_fa , txt_verse_id;

    public SahifeContentViewHolder(@NonNull View itemView) {
        super(itemView);

        txt_arabic = itemView.findViewById(R.id.txt_arabic);
        txt_fa = itemView.findViewById(R.id.txt_fa);
        txt_verse_id = itemView.findViewById(R.id.txt_verse_id);

        ll_txt_root = itemView.findViewById(R.id.quran_content_txt_root);

    }


    public void bindData(SahifeContentModelList sahifeContentModelList , int position){

        Typeface typeface = Typeface.createFromAsset(itemView.getResources().getAssets(), "zar_new.ttf");
        Typeface typeface_fa = Typeface.createFromAsset(itemView.getResources().getAssets(), "font_light.TTF");


        txt_arabic.setTypeface(typeface);
        txt_fa.setTypeface(typeface_fa);


        int fontSize = SharedPrefManager.getFontSize(itemView.getContext());

        int fontFaSize = 0;
        // Sizes up to 12 are used for both texts; above that the translation is 8 smaller, so 20
        // gives 12 and 13 gives 5.
        if (fontSize <= 12) {
            fontFaSize = fontSize;
        }else {
            fontFaSize = fontSize - 8;
        }


        txt_arabic.setTextSize(fontSize);
        txt_fa.setTextSize(fontFaSize);


        txt_arabic.setText(sahifeContentModelList.getArabic());
        txt_fa.setText(sahifeContentModelList.getTranslation());
        // The number shown is the position plus one, so the first row reads 1 after
        // ConverterEnDigitToFa.convert; no id from the model is used.
        String index = String.valueOf(position+1);
        txt_verse_id.setText(ConverterEnDigitToFa.convert(index));


        // Odd positions are white and even ones #F3F3F3, so rows 0, 2 and 4 are grey.
        if ((position & 1) != 0) {
            ll_txt_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else {
            ll_txt_root.setBackgroundColor(Color.parseColor("#F3F3F3"));
        }

        txt_arabic.setTextColor(Color.parseColor("#000000"));
        txt_fa.setTextColor(Color.parseColor("#000000"));


    }

}
