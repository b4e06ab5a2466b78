/*
 * Shows a NahjNamehTitleModelDb row with its title and a fav toggle, reporting to a
 * NahjNamehItemInteraction. The listener setter wires two separate targets: img_fav toggles the
 * flag and calls najhNamehTitleFavItemOnClick with the model, position and "fav" or "unfav", while
 * rl_title calls najhNamehTitleItemOnClick.
 */
package com.velrinia.tazkereh.controllers.viewholders.nahj;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.nahj.NahjNamehItemInteraction;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjNamehTitleModelDb;

public class NahjNamehViewHolder extends RecyclerView.ViewHolder{

    TextView title;
    ImageView img_fav;
    RelativeLayout rl_title;

    public NahjNamehViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.txt_title_sahife_row);
        itemView.findViewById(R.id.txt_title_sahife_row).setSelected(true);
        img_fav = itemView.findViewById(R.id.img_fav);
        rl_title = itemView.findViewById(R.id.rl_title);
    }

    public void bindData(NahjNamehTitleModelDb model, int position) {

        title.setText(model.getTitle());

        // A fav model shows sahife_row_fav, any other shows sahife_row_unfav; both branches set an
        // image so a recycled row never keeps the previous item's icon.
        if(model.isFav())
            img_fav.setImageResource(R.drawable.sahife_row_fav);
        else
            img_fav.setImageResource(R.drawable.sahife_row_unfav);

    }

    public void setOnNahjNAmneTitleHolderListener(NahjNamehItemInteraction listener, NahjNamehTitleModelDb model, int position) {

        img_fav.setOnClickListener(v -> {

            // Example: tapping a row whose model is not fav at position 4 calls the listener with
            // (model, 4, "fav"), then shows the fav icon and sets the flag, so the next tap sends
            // "unfav".
            if(!model.isFav())
            {
                listener.najhNamehTitleFavItemOnClick(model, position,"fav");
                img_fav.setImageResource(R.drawable.sahife_row_fav);
                model.setFav(true);
            }
            else
            {
                listener.najhNamehTitleFavItemOnClick(model, position,"unfav");
                img_fav.setImageResource(R.drawable.sahife_row_unfav);
                model.setFav(false);
            }
        });

        rl_title.setOnClickListener(v -> {
            listener.najhNamehTitleItemOnClick(model, position);
        });


    }

}
