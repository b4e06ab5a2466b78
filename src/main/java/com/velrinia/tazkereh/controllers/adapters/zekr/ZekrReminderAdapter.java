/*
 * Lists ZekrTotalModel entries in row_zekr rows, the same layout that ZekrActiveAdapter and
 * ZekrAdapter inflate. Each bind passes the entry with the showitemDltChk and allItemChecked flags
 * to the holder's bindData, then attaches the ZekrReminderItemInteraction listener with the entry
 * and its position.
 */
package com.velrinia.tazkereh.controllers.adapters.zekr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.zekr.ZekrReminderItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.zekr.ZekrReminderViewHolder;
import com.velrinia.tazkereh.dbroom.models.zekr.ZekrTotalModel;

import java.util.List;

public class ZekrReminderAdapter extends RecyclerView.Adapter<ZekrReminderViewHolder> {

    private ZekrReminderItemInteraction listener = null;
    /**
     * Holds the full list of ZekrTotalModel entries, not a single model. getItemCount returns its
     * size, so it must not be null.
     */
    List<ZekrTotalModel> zekrModel;
    Context context;
    /**
     * Set once by the constructor and passed unchanged to each row on binding, so all rows share
     * the same pair of values.
     */
    boolean showitemDltChk;
    boolean allItemChecked;

    public ZekrReminderAdapter(List<ZekrTotalModel> zekrModel, Context context, boolean showitemDltChk,boolean allItemChecked) {
        this.zekrModel = zekrModel;
        this.context = context;
        this.showitemDltChk= showitemDltChk;
        this.allItemChecked= allItemChecked;
    }

    @NonNull
    @Override
    public ZekrReminderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_zekr, parent, false);
        ZekrReminderViewHolder zekrReminderViewHolder = new ZekrReminderViewHolder(itemView);
        return zekrReminderViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ZekrReminderViewHolder holder, int position) {
        // Read by position at bind time; the listener is then tied to this entry and this
        // position.
        final ZekrTotalModel zekrModelRem = zekrModel.get(position);
        holder.bindData(zekrModelRem, showitemDltChk,allItemChecked);
        holder.setOnZekrHolderListener(listener, zekrModelRem, position);
    }

    public void setListener(ZekrReminderItemInteraction listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return zekrModel.size();
    }


}
