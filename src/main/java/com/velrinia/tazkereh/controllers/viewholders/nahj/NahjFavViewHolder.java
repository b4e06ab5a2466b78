/*
 * Binds one favourites row to a NahjTotalFavModel: bindData shows the title and the fav or unfav
 * drawable, and setOnNahjFavHolderListener routes taps on the icon and on the title area to a
 * NahjFavItemInteraction. The click lambdas capture the model passed in, so the setter must run
 * again on each bind or a recycled row reports its earlier item.
 */
package com.velrinia.tazkereh.controllers.viewholders.nahj;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.nahj.NahjFavItemInteraction;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjTotalFavModel;

public class NahjFavViewHolder extends RecyclerView.ViewHolder{

    TextView title;
    ImageView img_fav;
    RelativeLayout rl_title;

    public NahjFavViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.txt_title_sahife_row);
        itemView.findViewById(R.id.txt_title_sahife_row).setSelected(true);
        img_fav = itemView.findViewById(R.id.img_fav);
        rl_title = itemView.findViewById(R.id.rl_title);
    }

    public void bindData(NahjTotalFavModel model) {

        title.setText(model.getTitle());

        if(model.isFav())
            img_fav.setImageResource(R.drawable.sahife_row_fav);
        else
            img_fav.setImageResource(R.drawable.sahife_row_unfav);

    }

    public void setOnNahjFavHolderListener(NahjFavItemInteraction listener, NahjTotalFavModel model) {

        img_fav.setOnClickListener(v -> {

            // The callback gets the target state while the model still holds the old flag; icon
            // and model flip only after it returns, so a not-fav item reaches the listener with
            // isFav() false and "fav".
            if(!model.isFav())
            {
                listener.najhTitleFavItemOnClick(model,"fav");
                img_fav.setImageResource(R.drawable.sahife_row_fav);
                model.setFav(true);
            }
            else
            {
                listener.najhTitleFavItemOnClick(model,"unfav");
                img_fav.setImageResource(R.drawable.sahife_row_unfav);
                model.setFav(false);
            }
        });

        rl_title.setOnClickListener(v -> {
            listener.najhTitleItemOnClick(model);
        });


    }

}
