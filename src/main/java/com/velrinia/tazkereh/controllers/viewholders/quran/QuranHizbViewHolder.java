/*
 * Shows one hizb entry as its 1-based number in green over the quran_hizb_bg2 image and reports
 * taps on the row to a QuranHizbItemInteraction. Both bindData and the listener add 1 to the
 * 0-based hizbIndex, so index 0 is shown as 1 and reported as 1.
 */
package com.velrinia.tazkereh.controllers.viewholders.quran;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.quran.QuranHizbItemInteraction;

public class QuranHizbViewHolder extends RecyclerView.ViewHolder{

    TextView txt_hizb;
    ImageView img;
    RelativeLayout rl_root;

    public QuranHizbViewHolder(@NonNull View itemView) {
        super(itemView);

        txt_hizb = itemView.findViewById(R.id.row_quran_txt_hizb);
        img = itemView.findViewById(R.id.row_quran_img_hizb);

        rl_root = itemView.findViewById(R.id.rl_root_hizb);

    }

    public void bindData(Integer hizbIndex) {

        txt_hizb.setText(String.valueOf(hizbIndex + 1));
        img.setImageResource(R.drawable.quran_hizb_bg2);
        txt_hizb.setTextColor(itemView.getResources().getColor(R.color.green_count));
    }

    public void setOnHizbHolderListener(QuranHizbItemInteraction listener, Integer hizbIndex, int position) {

        // The whole rl_root area is the tap target, so a tap anywhere in the row counts.
        rl_root.setOnClickListener(v -> {
            listener.quranHizbListItemOnClick(hizbIndex + 1);
        });
    }
}
