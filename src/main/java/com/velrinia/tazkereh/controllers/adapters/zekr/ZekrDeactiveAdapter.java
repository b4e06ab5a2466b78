/*
 * Binds ZekrDeactiveModel entries to RecyclerView rows built from row_zekr_deactive, a separate
 * layout from the row_zekr used by the other zekr adapters. Each bind hands the entry and the
 * flags showitemDltChk and allItemChecked to the holder, then attaches the
 * ZekrDeactiveItemInteraction listener with the entry and its position. Both flags are fixed by
 * the constructor and nothing here changes them, so every row gets the same values.
 */
package com.velrinia.tazkereh.controllers.adapters.zekr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.zekr.ZekrDeactiveItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.zekr.ZekrDeactiveViewHolder;
import com.velrinia.tazkereh.dbroom.models.zekr.ZekrDeactiveModel;

import java.util.List;

public class ZekrDeactiveAdapter extends RecyclerView.Adapter<ZekrDeactiveViewHolder> {


    private ZekrDeactiveItemInteraction listener = null;
    List<ZekrDeactiveModel> zekrDeactiveList;
    Context context;
    /**
     * These fields are read on every bind rather than once, so a change to either one shows only
     * on rows bound afterwards.
     */
    boolean showitemDltChk;
    boolean allItemChecked;

    public ZekrDeactiveAdapter(List<ZekrDeactiveModel> zekrDeactiveList, Context context, boolean showitemDltChk,boolean allItemChecked) {
        this.zekrDeactiveList = zekrDeactiveList;
        this.context = context;
        this.showitemDltChk = showitemDltChk;
        this.allItemChecked= allItemChecked;
    }

    @NonNull
    @Override
    public ZekrDeactiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_zekr_deactive, parent, false);
        ZekrDeactiveViewHolder zekrDeactiveViewHolder = new ZekrDeactiveViewHolder(itemView);
        return zekrDeactiveViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ZekrDeactiveViewHolder holder, int position) {
        final ZekrDeactiveModel zekrDeactiveModel = zekrDeactiveList.get(position);
        holder.bindData(zekrDeactiveModel, showitemDltChk,allItemChecked);
        holder.setOnZekrHolderListener(listener, zekrDeactiveModel, position);
    }

    /**
     * Null by default; rows bound before this call keep the earlier value until they are bound
     * again.
     */
    public void setListener(ZekrDeactiveItemInteraction listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return zekrDeactiveList.size();
    }


}
