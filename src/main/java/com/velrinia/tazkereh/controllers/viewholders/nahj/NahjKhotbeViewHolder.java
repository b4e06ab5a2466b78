/*
 * Renders one NahjKhotbeTitleModelDb title row and forwards its taps to a
 * NahjKhotbeItemInteraction with the item's position. bindData draws the title and icon;
 * setOnNahjKhotbeTitleHolderListener reads isFav at tap time rather than bind time, so the icon
 * and the callback follow the model's current flag even if it changed in between.
 */
package com.velrinia.tazkereh.controllers.viewholders.nahj;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.nahj.NahjKhotbeItemInteraction;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjKhotbeTitleModelDb;

public class NahjKhotbeViewHolder extends RecyclerView.ViewHolder{

    TextView title;
    ImageView img_fav;
    RelativeLayout rl_title;

    public NahjKhotbeViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.txt_title_sahife_row);
        // Fetches the title view a second time only to mark it selected, which TextView marquee
        // scrolling requires.
        itemView.findViewById(R.id.txt_title_sahife_row).setSelected(true);
        img_fav = itemView.findViewById(R.id.img_fav);
        rl_title = itemView.findViewById(R.id.rl_title);
    }

    public void bindData(NahjKhotbeTitleModelDb model) {

        title.setText(model.getTitle());

        if(model.isFav())
            img_fav.setImageResource(R.drawable.sahife_row_fav);
        else
            img_fav.setImageResource(R.drawable.sahife_row_unfav);

    }

    public void setOnNahjKhotbeTitleHolderListener(NahjKhotbeItemInteraction listener, NahjKhotbeTitleModelDb model, int position) {

        img_fav.setOnClickListener(v -> {

            // The icon is swapped before setFav so the row shows the new state at once, without
            // waiting for the adapter to rebind; the listener is called first with "fav" or
            // "unfav".
            if(!model.isFav())
            {
                listener.najhKhotbeTitleFavItemOnClick(model, position,"fav");
                img_fav.setImageResource(R.drawable.sahife_row_fav);
                model.setFav(true);
            }
            else
            {
                listener.najhKhotbeTitleFavItemOnClick(model, position,"unfav");
                img_fav.setImageResource(R.drawable.sahife_row_unfav);
                model.setFav(false);
            }
        });

        rl_title.setOnClickListener(v -> {
            listener.najhKhotbeTitleItemOnClick(model, position);
        });


    }

}
