/*
 * Shows one prayer notification row with its title and amount, and makes a tap on the row open
 * NamazEditActivityNew with the extra type set to "update".
 */
package com.velrinia.tazkereh.controllers.viewholders;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.NamazEditActivityNew;
import com.velrinia.tazkereh.model.namaz.NamazNotifModel;

public class NamazNotifViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    TextView amount;
    LinearLayout rl_root;


    public NamazNotifViewHolder(View view) {
        super(view);

        title=view.findViewById(R.id.namazTitle);
        amount=view.findViewById(R.id.namazAmount);
        rl_root=view.findViewById(R.id.ll_root_namaz_viewholder);


    }

    public void bindData(NamazNotifModel list, String visible){
        title.setText(list.getTitle());
        amount.setText(list.getAmount());

        // The listener is set again on every bind and carries no row data, so every row starts the
        // same edit screen with only the update type.
        rl_root.setOnClickListener(view -> {
            Intent kazaActivity= new Intent(itemView.getContext(), NamazEditActivityNew.class);
            kazaActivity.putExtra("type","update");
            itemView.getContext().startActivity(kazaActivity);
        });


    }


}
