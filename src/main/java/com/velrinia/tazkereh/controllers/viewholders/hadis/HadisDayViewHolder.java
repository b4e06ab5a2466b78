/*
 * Shows one day entry in a hadis day list by putting the model's day name into the row title.
 */
package com.velrinia.tazkereh.controllers.viewholders.hadis;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.hadis.HadisDayItemInteraction;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;

public class HadisDayViewHolder extends RecyclerView.ViewHolder {

    RelativeLayout rl_root;
    ImageView img;
    TextView txt_title;
    public HadisDayViewHolder(View view) {
        super(view);
        rl_root = view.findViewById(R.id.rl_hadis_day_root);
        img = view.findViewById(R.id.row_hadis_day_img);
        txt_title = view.findViewById(R.id.row_hadis_day_txt);
    }

    /**
     * Only the title text is written, so the image and the root layout found in the constructor
     * keep their layout defaults.
     */
    public void bindData(HadisDaysModel model) {

        txt_title.setText(model.getDay_name());

    }

    public void setOnHadisDayHolderListener(HadisDayItemInteraction hadisItemInteraction, HadisDaysModel model, int adapterPosition) {

    }
}
