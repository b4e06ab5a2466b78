/*
 * Draws a verse row and manages its tap highlighting. bindData applies fonts from assets and the
 * saved font size, fills the texts, picks a stripe colour from the position and then lets
 * isBelrotro override it; setOnQuranContentHolderListener adds a long press that reports and
 * highlights the row and a tap that reports and restores the stripe. The two listeners share the
 * longClick flag, which makes the tap ending a long press do nothing but reset it.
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
import com.velrinia.tazkereh.controllers.interfaces.quran.QuranContentItemInteraction;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranContentModel;
import com.velrinia.tazkereh.util.ConverterEnDigitToFa;
import com.velrinia.tazkereh.util.SharedPrefManager;

/**
 * Holder for one verse row: arabic text, translation, verse number, a striped background and a
 * highlight for verses where isBelrotro() is true.
 */
public class QuranContentViewHolder extends RecyclerView.ViewHolder{

    TextView txt_arabic;
    TextView txt_fa;
    TextView txt_verse_id;
    LinearLayout ll_txt_root;
    ImageView img_open;
    ImageView img_close;
    /**
     * Set by the long-press handler and cleared by the next click; it lives on the holder, so it
     * is kept when the holder is rebound.
     */
    Boolean longClick = false;

    public QuranContentViewHolder(@NonNull View itemView) {
        super(itemView);
        txt_arabic = itemView.findViewById(R.id.txt_arabic);
        txt_fa = itemView.findViewById(R.id.txt_fa);
        txt_verse_id = itemView.findViewById(R.id.txt_verse_id);
        ll_txt_root = itemView.findViewById(R.id.quran_content_txt_root);
        img_open = itemView.findViewById(R.id.img_open);
        img_close = itemView.findViewById(R.id.img_close);
    }

    public void bindData(QuranContentModel quranContentModel, int position) {

        Typeface UtmtypeFace = Typeface.createFromAsset(itemView.getResources().getAssets(), "zar_new.ttf");
        Typeface FatypeFace = Typeface.createFromAsset(itemView.getResources().getAssets(), "font_light.TTF");

        txt_arabic.setTypeface(UtmtypeFace);
        txt_fa.setTypeface(FatypeFace);

        // Sizes are in the TextView default unit (sp). Example: a saved size of 20 gives 20 for
        // arabic and 12 for the translation; 12 gives 12 for both, since only sizes above 12 are
        // reduced; 13 gives 5.
        int fontSize = SharedPrefManager.getFontSize(itemView.getContext());
        // translation text is drawn smaller than the arabic text, except for small font sizes
        int tafsirSize = fontSize;
        if(tafsirSize > 12)
        {
            tafsirSize=tafsirSize-8;
        }

        txt_arabic.setTextSize(fontSize);
        txt_fa.setTextSize(tafsirSize);

        txt_arabic.setText(quranContentModel.getArabic_text());

        txt_verse_id.setText(ConverterEnDigitToFa.convert(String.valueOf(quranContentModel.getVerse_id())));

        txt_fa.setText(quranContentModel.getFa_text());

        // Odd positions get white, even ones light grey, e.g. position 3 (3 & 1 = 1) is white and
        // position 0 is grey; the click handler repeats this rule to restore the row.
        if((position & 1) != 0 )
            ll_txt_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        else
            ll_txt_root.setBackgroundColor(Color.parseColor("#F3F3F3"));

        // Visibility is reset on every bind because a recycled holder may come from a first row
        // that hid these views.
        img_open.setVisibility(View.VISIBLE);
        img_close.setVisibility(View.VISIBLE);
        txt_verse_id.setVisibility(View.VISIBLE);

        // The first row of chapters 1 and 9 keeps the verse number and both images; the first row
        // of any other chapter hides all three.
        if(position == 0)
        {
            if(quranContentModel.getChapter_id() == 1 || quranContentModel.getChapter_id() == 9 )
            {
                Log.i("TAG", "bindData: ");
            }
            else
            {
                img_open.setVisibility(View.GONE);
                img_close.setVisibility(View.GONE);
                txt_verse_id.setVisibility(View.GONE);
            }
        }

        // The default colors are set before the isBelrotro check so that the highlight below can
        // override them.
        txt_arabic.setTextColor(Color.parseColor("#000000"));
        txt_fa.setTextColor(Color.parseColor("#686868"));

        // A highlighted verse gets the #BEF8F8 background and black translation text, replacing
        // both the stripe colour and the grey default.
        if(quranContentModel.isBelrotro())
        {
            ll_txt_root.setBackgroundColor(Color.parseColor("#BEF8F8"));
            txt_arabic.setTextColor(Color.parseColor("#000000"));
            txt_fa.setTextColor(Color.parseColor("#000000"));
        }
    }

    public void setOnQuranContentHolderListener(QuranContentItemInteraction listener, QuranContentModel quranContentModel, int position) {
        ll_txt_root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                longClick = true;
                listener.quranCotentListItemOnLongClick(quranContentModel,position);
                ll_txt_root.setBackgroundColor(Color.parseColor("#BEF8F8"));
                txt_arabic.setTextColor(Color.parseColor("#000000"));
                txt_fa.setTextColor(Color.parseColor("#000000"));
                // Returning false leaves the long press unconsumed, so Android also delivers a
                // click when the finger lifts; longClick is what turns that click into a no-op.
                return false;
            }
        });
        ll_txt_root.setOnClickListener(view -> {

            // A plain tap reports the verse, then for a verse that is not isBelrotro puts back its
            // stripe colour with black text for both views, not the grey translation colour
            // bindData uses; a highlighted verse is left as drawn.
            if(!longClick)
            {
                listener.quranCotentListItemOnClick(quranContentModel,position);
                if((position & 1) != 0 )
                {
                    if(!quranContentModel.isBelrotro())
                    {
                        ll_txt_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        txt_arabic.setTextColor(itemView.getResources().getColor(R.color.black));
                        txt_fa.setTextColor(itemView.getResources().getColor(R.color.black));
                    }
                }
                else {
                    if(!quranContentModel.isBelrotro())
                    {
                        ll_txt_root.setBackgroundColor(Color.parseColor("#F3F3F3"));
                        txt_arabic.setTextColor(itemView.getResources().getColor(R.color.black));
                        txt_fa.setTextColor(itemView.getResources().getColor(R.color.black));
                    }
                }
            }
            else
            {
                // the click that follows a long click is swallowed
                longClick = false;
            }

        });
    }

    public void setOnQuranContentHolderListenerNotif(QuranContentModel quranContentModel, int position) {

    }


}
