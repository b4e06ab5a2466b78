/*
 * Binds one saved-verse row showing the chapter title and verse number, with the content
 * background alternating by position. Taps on the whole row and on the delete area both go to the
 * same QuranBelrotroItemInteraction callback, told apart by the string "content" or "delete".
 */
package com.velrinia.tazkereh.controllers.viewholders.quran;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.quran.QuranBelrotroItemInteraction;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranBelrotroModel;

public class QuranBelrotroViewHolder extends RecyclerView.ViewHolder {

    TextView txt_title , txt_verseId;
    LinearLayout ll_root;
    RelativeLayout rl_content , rl_delete;


    public QuranBelrotroViewHolder(@NonNull View itemView) {
        super(itemView);

        txt_title = itemView.findViewById(R.id.txt_title_belrotro);
        txt_verseId = itemView.findViewById(R.id.txt_verse_id_belrotro);
        ll_root = itemView.findViewById(R.id.belrotroList_root);
        rl_content = itemView.findViewById(R.id.rl_content);
        rl_delete = itemView.findViewById(R.id.rl_dlt_belrotro);

    }

    public void bindData(QuranBelrotroModel model, int position){

        txt_title.setText(model.getChapter_title());
        // The verse number is shown with its digits as String.valueOf gives them, with no
        // ConverterEnDigitToFa step.
        txt_verseId.setText(String.valueOf(model.getVerse_id()));

        // Odd positions are white and even ones #F3F3F3: position 0 is grey, position 1 white.
        if ((position & 1) != 0) {
            rl_content.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else {
            rl_content.setBackgroundColor(Color.parseColor("#F3F3F3"));
        }

    }


    /**
     * The handlers capture model and position at call time, so this must be called on each bind;
     * callers tell the two actions apart only by the exact action string.
     */
    public void setOnQuranBelrotroHolderListener(QuranBelrotroItemInteraction interaction , QuranBelrotroModel  model , int position){

        ll_root.setOnClickListener(view -> {
            interaction.quranBelrotroListItemOnClick(model , position , "content");
        });

        rl_delete.setOnClickListener(view -> {
            interaction.quranBelrotroListItemOnClick(model , position , "delete");
        });

    }

}
