/*
 * Binds one favourites row: a title plus an icon that shows and toggles the model's fav flag.
 * Title taps and icon taps are reported to a SahifeFavItemInteraction, and the icon handler also
 * updates the model in place.
 */
package com.velrinia.tazkereh.controllers.viewholders.sahife;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.sahife.SahifeFavItemInteraction;
import com.velrinia.tazkereh.dbroom.models.sahife.SahifeFavModel;

public class SahifeFavViewHolder extends RecyclerView.ViewHolder {

    ImageView img_fav;
    RelativeLayout rl_title;
    TextView title;



    public SahifeFavViewHolder(@NonNull View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.txt_title_sahife_row);
        // A TextView scrolls a marquee ellipsis only while selected, so the title is selected once
        // here.
        itemView.findViewById(R.id.txt_title_sahife_row).setSelected(true);
        img_fav = itemView.findViewById(R.id.img_fav);
        rl_title = itemView.findViewById(R.id.rl_title);



    }

    public void bindData(SahifeFavModel sahifeFavModel){

        title.setText(sahifeFavModel.getTitle());

        if (sahifeFavModel.isFav()) {
            img_fav.setImageResource(R.drawable.sahife_row_fav);
        } else {
            img_fav.setImageResource(R.drawable.sahife_row_unfav);
        }



    }

    /**
     * This must be called on each bind, since the handlers capture this model and position.
     */
    public void setOnSahifeFavHolderListener(SahifeFavItemInteraction interaction , SahifeFavModel sahifeFavModel , int position){

        img_fav.setOnClickListener(view -> {


            // The click reads isFav before acting: an unfavourited item sends "fav", then gets the
            // fav icon and the flag set, and the reverse happens for "unfav". Flipping the
            // captured model keeps the next tap consistent without a rebind.
            if (!sahifeFavModel.isFav()) {
                interaction.sahifeTitleFavItemOnClick(sahifeFavModel , position , "fav");
                img_fav.setImageResource(R.drawable.sahife_row_fav);
                sahifeFavModel.setFav(true);
            } else {
                interaction.sahifeTitleFavItemOnClick(sahifeFavModel , position  , "unfav");
                img_fav.setImageResource(R.drawable.sahife_row_unfav);
                sahifeFavModel.setFav(false);
            }


        });


        rl_title.setOnClickListener(view -> {
            interaction.sahifeTitleItemOnClick(sahifeFavModel , position);
        });
    }

}
