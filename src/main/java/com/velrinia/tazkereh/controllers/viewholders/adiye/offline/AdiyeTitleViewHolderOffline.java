/*
 * Shows one offline adiye title row and routes its taps to an AdiyeItemOfflineInteraction
 * listener. bindData sets the title text and setOnAdiyeTitleHolderListener wires both clicks; both
 * calls must get the same AdyieOfflineModelDb, because the click lambdas capture the data passed
 * at wiring time.
 */
package com.velrinia.tazkereh.controllers.viewholders.adiye.offline;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.adiye.AdiyeItemOfflineInteraction;
import com.velrinia.tazkereh.dbroom.models.adiye.AdyieOfflineModelDb;

public class AdiyeTitleViewHolderOffline extends RecyclerView.ViewHolder {

    TextView title;
    RelativeLayout rl_title;
    ImageView img_share;

    public AdiyeTitleViewHolderOffline(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.txt_title_sahife_row);
        itemView.findViewById(R.id.txt_title_sahife_row).setSelected(true);
        rl_title = itemView.findViewById(R.id.rl_title);
        img_share = itemView.findViewById(R.id.img_share);
    }

    public void bindData(AdyieOfflineModelDb data) {
        title.setText(data.titleFa);
    }

    public void setOnAdiyeTitleHolderListener(AdiyeItemOfflineInteraction listener, AdyieOfflineModelDb data) {

        img_share.setOnClickListener(v -> {

            // disable briefly to prevent repeated share clicks
            img_share.setEnabled(false);
            // A main-thread Handler re-enables the icon after 2000 ms, while the share callback
            // still runs at once on this click.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> img_share.setEnabled(true), 2000);
            listener.adiyeShareItemOnClick(data);
        });

        // The whole title row forwards taps to adiyeTitleItemOnClick with the item captured at
        // wiring time.
        rl_title.setOnClickListener(view -> listener.adiyeTitleItemOnClick(data));
    }
}
