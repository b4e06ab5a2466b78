/*
 * Shows ZekrModel entries in row_zekr rows. Each entry goes to the holder's bindData, and the
 * ZekrItemInteraction listener is then hooked to it along with its position.
 */
package com.velrinia.tazkereh.controllers.adapters.zekr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.zekr.ZekrItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.zekr.ZekrViewHolder;
import com.velrinia.tazkereh.dbroom.models.ZekrModel;

import java.util.List;

public class ZekrAdapter extends RecyclerView.Adapter<ZekrViewHolder> {

    private ZekrItemInteraction listener = null;
    /**
     * Holds the whole list despite the singular name. onBindViewHolder declares a local of the
     * same name for one entry, which is why it reads the list through this.
     */
    List<ZekrModel> zekrModel;
    Context context;

    public ZekrAdapter(List<ZekrModel> zekrModel, Context context) {
        this.zekrModel = zekrModel;
        this.context = context;
    }

    @NonNull
    @Override
    public ZekrViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_zekr, parent, false);
        ZekrViewHolder zekrViewHolder = new ZekrViewHolder(itemView);
        return zekrViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ZekrViewHolder holder, int position) {
        final ZekrModel zekrModel = this.zekrModel.get(position);
        holder.bindData(zekrModel);
        holder.setOnZekrHolderListener(listener, zekrModel, position);
    }

    /**
     * Takes effect only for rows bound after the call, since the listener is handed to holders
     * during binding.
     */
    public void setListener(ZekrItemInteraction listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return zekrModel.size();
    }


}
