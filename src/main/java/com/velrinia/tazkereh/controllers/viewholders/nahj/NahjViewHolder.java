/*
 * Binds a NahjTitleSearchModel to a title row with a fav icon and hands taps to a
 * NahjItemInteraction. bindData sets what is drawn; setOnNahjTitleHolderListener keeps the drawn
 * icon and the model's fav flag in step on each icon tap, and passes the bound position with both
 * the toggle and the title-tap callbacks.
 */
package com.velrinia.tazkereh.controllers.viewholders.nahj;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.nahj.NahjItemInteraction;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjTitleSearchModel;

public class NahjViewHolder extends RecyclerView.ViewHolder{

    TextView title;
    ImageView img_fav;
    RelativeLayout rl_title;

    /**
     * Views are looked up once here and reused each time RecyclerView rebinds this holder to
     * another item.
     */
    public NahjViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.txt_title_sahife_row);
        itemView.findViewById(R.id.txt_title_sahife_row).setSelected(true);
        img_fav = itemView.findViewById(R.id.img_fav);
        rl_title = itemView.findViewById(R.id.rl_title);
    }

    public void bindData(NahjTitleSearchModel nahjTitleSearchModel, int counter) {

        title.setText(nahjTitleSearchModel.getTitle());

        if(nahjTitleSearchModel.isFav())
            img_fav.setImageResource(R.drawable.sahife_row_fav);
        else
            img_fav.setImageResource(R.drawable.sahife_row_unfav);

    }

    public void setOnNahjTitleHolderListener(NahjItemInteraction listener, NahjTitleSearchModel nahjTitleSearchModel, int position) {

        img_fav.setOnClickListener(v -> {

            // The branch is chosen from the model's current flag, not from the icon, so a model
            // changed elsewhere after binding still toggles from its real state.
            if(!nahjTitleSearchModel.isFav())
            {
                listener.najhTitleFavItemOnClick(nahjTitleSearchModel, position,"fav");
                img_fav.setImageResource(R.drawable.sahife_row_fav);
                nahjTitleSearchModel.setFav(true);
            }
            else
            {
                listener.najhTitleFavItemOnClick(nahjTitleSearchModel, position,"unfav");
                img_fav.setImageResource(R.drawable.sahife_row_unfav);
                nahjTitleSearchModel.setFav(false);
            }
        });

        rl_title.setOnClickListener(v -> {
            listener.najhTitleItemOnClick(nahjTitleSearchModel, position);
        });

    }

}
