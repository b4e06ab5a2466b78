/*
 * Binds a QuranFavModel row: the title, and a sahife_row_fav or sahife_row_unfav icon from isFav.
 * setOnQuranFavHolderListener turns the icon into a toggle that calls
 * quranSoorehFavListItemOnClick with "fav" or "unfav" and the title area into a button for
 * quranSoorehTitleListItemOnClick; neither callback gets a position, so the model alone identifies
 * the item.
 */
package com.velrinia.tazkereh.controllers.viewholders.quran;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.quran.QuranFavItemInteraction;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranFavModel;

public class QuranFavViewHolder extends RecyclerView.ViewHolder{

    TextView title;
    ImageView img_fav;
    RelativeLayout rl_title;

    public QuranFavViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.txt_title_sahife_row);
        // Marking the title view selected is required for a TextView's marquee scrolling to run.
        itemView.findViewById(R.id.txt_title_sahife_row).setSelected(true);
        img_fav = itemView.findViewById(R.id.img_fav);
        rl_title = itemView.findViewById(R.id.rl_title);
    }

    public void bindData(QuranFavModel sooreh) {

        title.setText(sooreh.getTitle());

        if(sooreh.isFav())
            img_fav.setImageResource(R.drawable.sahife_row_fav);
        else
            img_fav.setImageResource(R.drawable.sahife_row_unfav);

    }

    public void setOnQuranFavHolderListener(QuranFavItemInteraction listener, QuranFavModel quranSoorehFavModel) {

        img_fav.setOnClickListener(v -> {

            // The listener runs before the icon and flag change, so it can still read the old
            // isFav on the model.
            if(!quranSoorehFavModel.isFav())
            {
                listener.quranSoorehFavListItemOnClick(quranSoorehFavModel,"fav");
                img_fav.setImageResource(R.drawable.sahife_row_fav);
                quranSoorehFavModel.setFav(true);
            }
            else
            {
                listener.quranSoorehFavListItemOnClick(quranSoorehFavModel,"unfav");
                img_fav.setImageResource(R.drawable.sahife_row_unfav);
                quranSoorehFavModel.setFav(false);
            }
        });

        rl_title.setOnClickListener(v -> {
            listener.quranSoorehTitleListItemOnClick(quranSoorehFavModel);
        });


    }

}
