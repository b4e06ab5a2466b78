package com.velrinia.tazkereh.controllers.viewholders.adiye;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.adiye.AdiyeItemInteraction;
import com.velrinia.tazkereh.dbroom.models.adiye.AdiyeTitleModelDb;

/**
 * Shows one prayer title row from AdiyeTitleModelDb with a favourite icon. bindData sets the name
 * and the icon from the stored flag. setOnAdiyeTitleHolderListener makes the icon toggle favourite
 * state and the title area report an open click, both through AdiyeItemInteraction.
 */
public class AdiyeTitleViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    ImageView img_fav;
    RelativeLayout rl_title;

    public AdiyeTitleViewHolder(View view) {
        super(view);
        title=view.findViewById(R.id.txt_title_sahife_row);
        title=view.findViewById(R.id.txt_title_sahife_row);
        title.setSelected(true);
        img_fav= view.findViewById(R.id.img_fav);
        rl_title=view.findViewById(R.id.rl_title);


    }
    public void bindData(AdiyeTitleModelDb model){
        title.setText(model.getDoaName());
        if(model.isFav()){
            img_fav.setImageResource(R.drawable.sahife_row_fav);
        }else {
            img_fav.setImageResource(R.drawable.sahife_row_unfav);
        }
    }


    /**
     * Call after bindData on each bind: the listeners capture this model and change its flag
     * directly.
     */
    public void setOnAdiyeTitleHolderListener(AdiyeItemInteraction interaction, AdiyeTitleModelDb model){

        img_fav.setOnClickListener(view -> {

            // The caller is told "fav" or "unfav" from the flag as it was before the tap.
            // Afterwards the icon and the model flag flip, keeping the visible state and the model
            // in step without a rebind.
            if(!model.isFav()){
                interaction.adiyeTitleFavItemOnClick(model,"fav");
                img_fav.setImageResource(R.drawable.sahife_row_fav);
                model.setFav(true);
            }else {
                interaction.adiyeTitleFavItemOnClick(model,"unfav");
                img_fav.setImageResource(R.drawable.sahife_row_unfav);
                model.setFav(false);
            }


        });


        // A title tap just hands the model to the caller.
        rl_title.setOnClickListener(view -> {
            interaction.adiyeTitleItemOnClick(model);
        });

    }
}
