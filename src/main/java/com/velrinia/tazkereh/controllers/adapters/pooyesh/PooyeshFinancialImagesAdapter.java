/*
 * Shows one row_pooyesh_financial_image row per String in the list and connects each row to a
 * PooyeshFinancialImagesItemInteraction listener along with that string and its position.
 * RecyclerView builds rows in onCreateViewHolder, fills them in onBindViewHolder and gets the row
 * count from getItemCount, all from the same list.
 */
package com.velrinia.tazkereh.controllers.adapters.pooyesh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.pooyesh.PooyeshFinancialImagesItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.pooyesh.FinancialImagesViewHolder;

import java.util.List;

public class PooyeshFinancialImagesAdapter extends RecyclerView.Adapter<FinancialImagesViewHolder> {


    Context context;
    /**
     * Holds the caller's list of strings, not a copy, so the rows follow changes only after a
     * notify call.
     */
    List<String> list;
    /**
     * Stays null until setListener is called; holders bound before that call receive null.
     */
    private PooyeshFinancialImagesItemInteraction listener = null;


    public PooyeshFinancialImagesAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;

    }


    @NonNull
    @Override
    public FinancialImagesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view =   LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_pooyesh_financial_image, parent, false);

        return new FinancialImagesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FinancialImagesViewHolder holder, int position) {

        String image = list.get(position);

        holder.bindData(image, position);
        // The same string and position go to both bindData and the listener, so a tap reports the
        // values from the row's last bind.
        holder.setOnFinancialImagesHolderListener(listener, image, position);

    }
    public void setListener(PooyeshFinancialImagesItemInteraction listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size() ;
    }
}
