/*
 * Shows one image in a list of financial images, loading it with Glide from a base URL kept in
 * shared preferences joined to the item's relative path. Taps report that relative path to the
 * interaction listener.
 */
package com.velrinia.tazkereh.controllers.viewholders.pooyesh;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.pooyesh.PooyeshFinancialImagesItemInteraction;
import com.velrinia.tazkereh.util.SharedPrefManager;

public class FinancialImagesViewHolder extends RecyclerView.ViewHolder {
    ImageView img_item_financial;
    public FinancialImagesViewHolder(View itemView) {
        super(itemView);
        img_item_financial=itemView.findViewById(R.id.img_item_financial);
    }
    public void bindData(String strUrl,int position){
            // The stored base and the item path are joined with one slash, so base "base" and path
            // "img/a.jpg" give "base/img/a.jpg".
            String url = SharedPrefManager.getUrl(itemView.getContext()) + "/" + strUrl;
            // img2 is shown while the image loads, and default_img is shown if loading fails.
            Glide.with(itemView.getContext()).load(url).fitCenter().centerCrop().
                    placeholder(R.drawable.img2).error(R.drawable.default_img).into(img_item_financial);

    }

    public void setOnFinancialImagesHolderListener(PooyeshFinancialImagesItemInteraction listener, String model , int position){
        // The listener receives the relative path as passed in, not the full URL built in
        // bindData.
        img_item_financial.setOnClickListener(v -> listener.financialImageClick(model));
    }
}
