/*
 * Binds one Sahife title row: the title text and an icon that reflects the model's fav flag. The
 * icon toggles that flag and the title area reports a tap, both through a
 * SahifeTitleItemInteraction.
 */
package com.velrinia.tazkereh.controllers.viewholders.sahife;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.sahife.SahifeTitleItemInteraction;
import com.velrinia.tazkereh.dbroom.models.sahife.SahifeTitleModelDb;

public class SahifeTitleViewHolder extends RecyclerView.ViewHolder {

    TextView title;
    ImageView img_fav;
    RelativeLayout rl_title;

    public SahifeTitleViewHolder(@NonNull View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.txt_title_sahife_row);
        // Selecting the title once is what lets a marquee-ellipsized TextView keep scrolling.
        itemView.findViewById(R.id.txt_title_sahife_row).setSelected(true);
        img_fav = itemView.findViewById(R.id.img_fav);
        rl_title = itemView.findViewById(R.id.rl_title);


    }

    public void bindData(SahifeTitleModelDb sahifeTitle){

        title.setText(sahifeTitle.getTitle());


        if (sahifeTitle.isFav()) {
            img_fav.setImageResource(R.drawable.sahife_row_fav);
        } else {
            img_fav.setImageResource(R.drawable.sahife_row_unfav);
        }



    }

    /**
     * The handlers capture this model and position, so this must be called on every bind.
     */
    public void setOnSahifeTitleHolderListener(SahifeTitleItemInteraction interaction , SahifeTitleModelDb sahifeTitle , int position){

        img_fav.setOnClickListener(view -> {


            // The interaction hears "fav" or "unfav" before the icon and the model flag change, so
            // at callback time isFav still holds the old value; flipping the model here makes the
            // next tap send the opposite action.
            if (!sahifeTitle.isFav()) {
                interaction.sahifeTitleFavItemOnClick( sahifeTitle , position , "fav");
                img_fav.setImageResource(R.drawable.sahife_row_fav);
                sahifeTitle.setFav(true);
            } else {
                interaction.sahifeTitleFavItemOnClick(sahifeTitle , position  , "unfav");
                img_fav.setImageResource(R.drawable.sahife_row_unfav);
                sahifeTitle.setFav(false);
            }


        });


        rl_title.setOnClickListener(view -> {
            interaction.sahifeTitleItemOnClick(sahifeTitle , position);
        });
    }

}
