/*
 * Renders one text row of a prayer: the original line in the zar_new font, the translation in
 * font_light, and the item's order number converted to Persian digits. Sizes come from the saved
 * font-size preference on every bind. Row backgrounds alternate between white and light grey by
 * position parity, and both text colours are set to black.
 */
package com.velrinia.tazkereh.controllers.viewholders.adiye;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.dbroom.models.adiye.AdiyeContentModelList;
import com.velrinia.tazkereh.util.ConverterEnDigitToFa;
import com.velrinia.tazkereh.util.SharedPrefManager;

public class AdiyeContentViewHolder extends RecyclerView.ViewHolder {
    TextView txt_arabic;
    TextView txt_fa;
    TextView txt_verse_id;
    LinearLayout ll_txt_root;

    public AdiyeContentViewHolder(View view) {
        super(view);

        txt_arabic=view.findViewById(R.id.txt_arabic);
        txt_fa=view.findViewById(R.id.txt_fa);
        txt_verse_id=view.findViewById(R.id.txt_verse_id);
        ll_txt_root=view.findViewById(R.id.quran_content_txt_root);
    }

    public void bindData(AdiyeContentModelList model, int position){
        // Both typefaces are loaded from assets on every bind, not once per holder.
        Typeface typeface= Typeface.createFromAsset(itemView.getResources().getAssets(),"zar_new.ttf");
        Typeface typefaceFa= Typeface.createFromAsset(itemView.getResources().getAssets(),"font_light.TTF");

        txt_arabic.setTypeface(typeface);
        txt_fa.setTypeface(typefaceFa);

        int fontSize= SharedPrefManager.getFontSize(itemView.getContext());
        // The translation is 8 units smaller once the saved size exceeds 12; for example 20 gives
        // 12, while 12 or below is used as is.
        int fontSizeFa=fontSize<=12?fontSize:fontSize-8;


        txt_arabic.setTextSize(fontSize);
        txt_fa.setTextSize(fontSizeFa);


        // A null or empty original hides the original-text view entirely, so the row shows only
        // the translation; a later bind with text makes it visible again.
        if(model.getOriginal()!=null && !model.getOriginal().equals("")){
            txt_arabic.setVisibility(View.VISIBLE);
            txt_arabic.setText(model.getOriginal());
        }else {
            txt_arabic.setVisibility(View.GONE);
        }
        txt_fa.setText(model.getTranslation());
        txt_verse_id.setText(ConverterEnDigitToFa.convert(String.valueOf(model.getOrder())));
        // The lowest bit picks the colour: odd positions such as 3 get white, even ones such as 4
        // get light grey.
        if ((position & 1) != 0) {
            ll_txt_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            ll_txt_root.setBackgroundColor(Color.parseColor("#F3F3F3"));
        }
        String arabicTextColor="#000000";
        String transTextColor="#000000";
        txt_arabic.setTextColor(Color.parseColor(arabicTextColor));
        txt_fa.setTextColor(Color.parseColor(transTextColor));

    }
}
