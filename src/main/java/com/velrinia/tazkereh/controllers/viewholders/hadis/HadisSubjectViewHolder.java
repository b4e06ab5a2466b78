/*
 * Binds one subject row in a hadis selection list, showing its title and a done or undone image,
 * and toggles the selection on click. Because the click writes the new state back to the model,
 * the next click and any later bindData of the same model agree with the image.
 */
package com.velrinia.tazkereh.controllers.viewholders.hadis;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.hadis.HadisSubjectItemInteraction;
import com.velrinia.tazkereh.model.hadis_reminder.HadisSubjectModel2;

public class HadisSubjectViewHolder extends RecyclerView.ViewHolder {

    TextView txt_title;
    ImageView img;
    RelativeLayout row_hadis_root;

    public HadisSubjectViewHolder(View view) {
        super(view);
        txt_title = view.findViewById(R.id.row_hadis_title);
        img = view.findViewById(R.id.row_hadis_img);
        row_hadis_root = view.findViewById(R.id.row_hadis_root);
    }

    public void bindData(HadisSubjectModel2 model) {
        txt_title.setText(model.getTitle());
        if (model.isState()) {
            img.setImageResource(R.drawable.hadis_done_chk_bg);
        } else {
            img.setImageResource(R.drawable.hadis_undone_chk_bg);
        }
    }

    public void setOnPrizeHolderListener(HadisSubjectItemInteraction hadisItemInteraction, HadisSubjectModel2 model, int adapterPosition) {
        row_hadis_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click flips the state. A checked model sends "uncheck", shows the undone image
                // and is set to false; an unchecked one sends "check", shows the done image and is
                // set to true. The callback runs before setState, so the interaction still sees
                // the old state on the model.
                if (model.isState()) {
                    hadisItemInteraction.hadisSubjectListItemOnClick(model, "uncheck", adapterPosition);
                    img.setImageResource(R.drawable.hadis_undone_chk_bg);
                    model.setState(false);
                } else {
                    hadisItemInteraction.hadisSubjectListItemOnClick(model, "check", adapterPosition);
                    img.setImageResource(R.drawable.hadis_done_chk_bg);
                    model.setState(true);
                }
            }
        });
    }
}
