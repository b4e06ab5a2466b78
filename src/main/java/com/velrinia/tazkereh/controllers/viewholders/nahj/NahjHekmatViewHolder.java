/*
 * Binds a title row for NahjHekmatTitleModelDb and reports taps on it to a
 * NahjHekmatItemInteraction, passing the adapter position along with the model. bindData sets the
 * title text and the fav or unfav icon from isFav; setOnNahjHekmatTitleHolderListener installs a
 * toggle on img_fav and an open action on rl_title.
 */
package com.velrinia.tazkereh.controllers.viewholders.nahj;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.nahj.NahjHekmatItemInteraction;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjHekmatTitleModelDb;

public class NahjHekmatViewHolder extends RecyclerView.ViewHolder{

    TextView title;
    ImageView img_fav;
    RelativeLayout rl_title;

    public NahjHekmatViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.txt_title_sahife_row);
        // Selecting the title TextView is what allows a marquee ellipsize set in the layout to
        // scroll.
        itemView.findViewById(R.id.txt_title_sahife_row).setSelected(true);
        img_fav = itemView.findViewById(R.id.img_fav);
        rl_title = itemView.findViewById(R.id.rl_title);
    }

    public void bindData(NahjHekmatTitleModelDb model, int counter) {

        title.setText(model.getTitle());

        if(model.isFav())
            img_fav.setImageResource(R.drawable.sahife_row_fav);
        else
            img_fav.setImageResource(R.drawable.sahife_row_unfav);

    }

    /**
     * The position reported by both callbacks is the one passed when this setter ran; it only
     * changes when the setter is called again.
     */
    public void setOnNahjHekmatTitleHolderListener(NahjHekmatItemInteraction listener, NahjHekmatTitleModelDb model, int position) {

        img_fav.setOnClickListener(v -> {

            // Each tap flips between the two states: a not-fav model sends "fav" and becomes fav,
            // a fav one sends "unfav" and is cleared.
            if(!model.isFav())
            {
                listener.nahjHekmatTitleFavItemOnClick(model, position,"fav");
                img_fav.setImageResource(R.drawable.sahife_row_fav);
                model.setFav(true);
            }
            else
            {
                listener.nahjHekmatTitleFavItemOnClick(model, position,"unfav");
                img_fav.setImageResource(R.drawable.sahife_row_unfav);
                model.setFav(false);
            }
        });

        rl_title.setOnClickListener(v -> {
            listener.nahjHekmatTitleItemOnClick(model, position);
        });


    }

}
