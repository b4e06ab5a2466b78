/*
 * Renders one chapter row from a QuranChapterModel: its title, its aye count as text, and a
 * fav_select or fav_unselect icon. setOnSoorehHolderListener makes the icon a toggle that reports
 * "fav" or "unfav" with the position to a QuranChapterItemInteraction, and makes the whole row
 * (rl_root) report a title tap.
 */
package com.velrinia.tazkereh.controllers.viewholders.quran;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.quran.QuranChapterItemInteraction;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranChapterModel;

public class QuranChapterViewHolder extends RecyclerView.ViewHolder{

    TextView txt_title;
    TextView txt_aye_count;
    ImageView img_fav;
    RelativeLayout rl_root;

    public QuranChapterViewHolder(@NonNull View itemView) {
        super(itemView);

        txt_title = itemView.findViewById(R.id.row_quran_sooreh_txt_title);
        txt_aye_count = itemView.findViewById(R.id.row_quran_sooreh_txt_count);
        img_fav = itemView.findViewById(R.id.row_quran_sooreh_img);

        rl_root = itemView.findViewById(R.id.rl_root_quranListItem);

    }

    public void bindData(QuranChapterModel sooreh) {

        txt_title.setText(sooreh.getTitle());
        // An int passed straight to setText would be taken as a string resource id, hence the
        // String.valueOf.
        txt_aye_count.setText(String.valueOf(sooreh.getAye_count()));

        if(sooreh.isFav())
            img_fav.setImageResource(R.drawable.fav_select);
        else
            img_fav.setImageResource(R.drawable.fav_unselect);
    }

    public void setOnSoorehHolderListener(QuranChapterItemInteraction listener, QuranChapterModel sooreh, int position) {

        img_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other holders this branch tests isFav first, and the argument order
                // is (model, state, position). A fav chapter sends "unfav", shows fav_unselect and
                // clears the flag.
                if(sooreh.isFav())
                {
                    listener.quranSoorehFavListItemOnClick(sooreh,"unfav",position);
                    img_fav.setImageResource(R.drawable.fav_unselect);
                    sooreh.setFav(false);
                }
                else
                {
                    listener.quranSoorehFavListItemOnClick(sooreh,"fav",position);
                    img_fav.setImageResource(R.drawable.fav_select);
                    sooreh.setFav(true);
                }
            }
        });

        rl_root.setOnClickListener(v -> {
            listener.quranSoorehTitleListItemOnClick(sooreh,position);
        });
    }
}
