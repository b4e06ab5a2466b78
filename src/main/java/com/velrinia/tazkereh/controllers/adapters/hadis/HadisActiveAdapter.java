/*
 * Lists HadisActiveModel entries in row_zekr rows, with two display flags fixed at construction
 * applied to every row. Each bind passes the model and both flags to the holder, then the
 * listener, model and position for row events; the list is kept by reference, so getItemCount
 * follows it.
 */
package com.velrinia.tazkereh.controllers.adapters.hadis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.hadis.HadisActiveItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.hadis.HadisActiveViewHolder;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisActiveModel;

import java.util.List;

public class HadisActiveAdapter extends RecyclerView.Adapter<HadisActiveViewHolder> {

    List<HadisActiveModel> hadisActiveList;
    private HadisActiveItemInteraction listener = null;
    Context context;
    /**
     * Set only by the constructor within this class and shared by all rows; to give rows other
     * values, a new adapter is built or these package-visible fields are set and the rows rebound.
     */
    boolean showitemDltChk, allItemChecked;

    public HadisActiveAdapter(List<HadisActiveModel> hadisActiveList, Context context, boolean showitemDltChk, boolean allItemChecked) {
        this.hadisActiveList = hadisActiveList;
        this.context = context;
        this.showitemDltChk = showitemDltChk;
        this.allItemChecked = allItemChecked;
    }

    @NonNull
    @Override
    public HadisActiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_zekr, parent, false);
        return new HadisActiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HadisActiveViewHolder holder, int position) {
        HadisActiveModel model = hadisActiveList.get(position);
        holder.bindData(model, showitemDltChk, allItemChecked);
        // The listener passed is the one held at bind time and is null until setListener is
        // called.
        holder.setOnHadisHolderListener(listener, model, position);
    }

    public void setListener(HadisActiveItemInteraction Listener) {
        listener = Listener;
    }


    @Override
    public int getItemCount() {
        return hadisActiveList.size();
    }
}
