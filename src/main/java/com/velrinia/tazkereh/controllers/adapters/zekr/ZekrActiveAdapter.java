/*
 * Binds ZekrActiveModel entries to row_zekr rows in a RecyclerView. Every bind passes the entry
 * plus the two flags showitemDltChk and allItemChecked to the holder, then attaches the
 * ZekrActiveItemInteraction listener with the entry and its position. The flags are copied in at
 * construction and no method here changes them, so every row is bound with the same pair of
 * values.
 */
package com.velrinia.tazkereh.controllers.adapters.zekr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.zekr.ZekrActiveItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.zekr.ZekrActiveViewHolder;
import com.velrinia.tazkereh.dbroom.models.zekr.ZekrActiveModel;

import java.util.List;

public class ZekrActiveAdapter extends RecyclerView.Adapter<ZekrActiveViewHolder> {


    /**
     * Null until setListener is called. The holder gets whatever value is set when each row is
     * bound, so rows bound earlier keep the older listener.
     */
    private ZekrActiveItemInteraction listener = null;
    List<ZekrActiveModel> zekrActiveList;
    Context context;
    boolean showitemDltChk;
    boolean allItemChecked;

    public ZekrActiveAdapter(List<ZekrActiveModel> zekrActiveList, Context context, boolean showitemDltChk, boolean allItemChecked) {
        this.zekrActiveList = zekrActiveList;
        this.context = context;
        this.showitemDltChk = showitemDltChk;
        this.allItemChecked = allItemChecked;
    }

    @NonNull
    @Override
    public ZekrActiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_zekr, parent, false);
        ZekrActiveViewHolder zekrActiveViewHolder = new ZekrActiveViewHolder(itemView);
        return zekrActiveViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ZekrActiveViewHolder holder, int position) {
        // The position passed on to the holder is the one at bind time.
        final ZekrActiveModel zekrActiveModel = zekrActiveList.get(position);
        holder.bindData(zekrActiveModel, showitemDltChk, allItemChecked);
        holder.setOnZekrHolderListener(listener, zekrActiveModel, position);
    }

    public void setListener(ZekrActiveItemInteraction listener) {

        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return zekrActiveList.size();
    }
}
