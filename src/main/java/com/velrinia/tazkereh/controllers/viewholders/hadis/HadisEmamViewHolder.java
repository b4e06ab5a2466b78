/*
 * Binds one imam row in a hadis selection list. bindData shows the title and a done or undone
 * image based on model.isState(). The click listener sends "check" or "uncheck" to the interaction
 * and swaps the image straight away.
 */
package com.velrinia.tazkereh.controllers.viewholders.hadis;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.hadis.HadisEmamItemInteraction;
import com.velrinia.tazkereh.model.hadis_reminder.HadisEmamModel2;

public class HadisEmamViewHolder extends RecyclerView.ViewHolder {

    TextView txt_title;
    ImageView img;
    RelativeLayout row_hadis_root;

    public HadisEmamViewHolder(View view) {
        super(view);
        txt_title = view.findViewById(R.id.row_hadis_title);
        img = view.findViewById(R.id.row_hadis_img);
        row_hadis_root = view.findViewById(R.id.row_hadis_root);
    }

    public void bindData(HadisEmamModel2 model) {
        txt_title.setText(model.getTitle());
        if (model.isState()) {
            img.setImageResource(R.drawable.hadis_done_chk_bg);
        } else {
            img.setImageResource(R.drawable.hadis_undone_chk_bg);
        }
    }

    public void setOnPrizeHolderListener(HadisEmamItemInteraction hadisItemInteraction, HadisEmamModel2 model, int adapterPosition) {
        row_hadis_root.setOnClickListener(view -> {
            // The action follows the model's current state: a checked model sends "uncheck" and
            // shows the undone image, and an unchecked one sends "check" and shows the done image.
            // The image changes here without waiting for the list to rebind.
            if (model.isState()) {
                hadisItemInteraction.hadisEmamListItemOnClick(model, "uncheck", adapterPosition);
                img.setImageResource(R.drawable.hadis_undone_chk_bg);
            } else {
                hadisItemInteraction.hadisEmamListItemOnClick(model, "check", adapterPosition);
                img.setImageResource(R.drawable.hadis_done_chk_bg);

            }
        });
    }
}
