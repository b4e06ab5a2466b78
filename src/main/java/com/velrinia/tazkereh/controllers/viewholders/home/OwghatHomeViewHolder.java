/*
 * Binds one entry of the home screen time list, showing its title and time and highlighting it
 * when the model is marked selected. The holder only reflects the model's selected flag and never
 * changes it. Taps on the row are forwarded to the interaction listener.
 */
package com.velrinia.tazkereh.controllers.viewholders.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.oqat_home.HomeOghatItemInteraction;
import com.velrinia.tazkereh.model.home_models.home_owghat.OwghatHomeModel;

public class OwghatHomeViewHolder extends RecyclerView.ViewHolder {
    TextView txtTitle;
    TextView txtTime;
    RelativeLayout rl_root_home_owghat;
    public OwghatHomeViewHolder(View itemView) {
        super(itemView);
        txtTitle=itemView.findViewById(R.id.txt_title_owghat);
        txtTime=itemView.findViewById(R.id.txt_time_owghat);
        rl_root_home_owghat=itemView.findViewById(R.id.rl_root_home_owghat);
    }
    public void bindData(OwghatHomeModel model,int position){
            txtTitle.setText(model.getTitle());
            txtTime.setText(model.getTime());
            // Selected rows get the green dialog background with white text. Others clear the
            // background by passing resource 0 and use black text, so a recycled view never keeps
            // an earlier highlight.
            if(model.isSelected()){
                rl_root_home_owghat.setBackgroundResource(R.drawable.dialog_green2);
                txtTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
                txtTime.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
            }
            else {
                rl_root_home_owghat.setBackgroundResource(0);
                txtTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.black));
                txtTime.setTextColor(itemView.getContext().getResources().getColor(R.color.black));

            }

    }
    /**
     * Only the root layout is clickable, and the callback it triggers takes no arguments.
     */
    public void setOnOwqatHolderListener(HomeOghatItemInteraction listener, OwghatHomeModel model , int position){
        rl_root_home_owghat.setOnClickListener(v -> listener.homeOqatListItemOnClick());
    }
}
