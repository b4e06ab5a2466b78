/*
 * Lists HadisDeactiveModel entries in row_zekr_deactive rows, giving every row the same two flags
 * fixed at construction along with its model, then the listener, model and position for row
 * events. The list is held by reference, so its size at any moment is the item count.
 */
package com.velrinia.tazkereh.controllers.adapters.hadis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.hadis.HadisDeactiveItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.hadis.HadisDectiveViewHolder;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDeactiveModel;

import java.util.List;

public class HadisDeactiveAdapter extends RecyclerView.Adapter<HadisDectiveViewHolder> {

    List<HadisDeactiveModel> hadisDeactiveList;
    private HadisDeactiveItemInteraction listener = null;
    Context context;
    /**
     * Set only in the constructor within this class and the same for all rows; changing them takes
     * a new adapter, or setting these package-visible fields and then rebinding the rows.
     */
    boolean showitemDltChk, allItemChecked;

    public HadisDeactiveAdapter(List<HadisDeactiveModel> hadisDeactiveList, Context context, boolean showitemDltChk, boolean allItemChecked) {
        this.hadisDeactiveList = hadisDeactiveList;
        this.context = context;
        this.showitemDltChk = showitemDltChk;
        this.allItemChecked = allItemChecked;
    }

    @NonNull
    @Override
    public HadisDectiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_zekr_deactive, parent, false);
        return new HadisDectiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HadisDectiveViewHolder holder, int position) {
        HadisDeactiveModel model = hadisDeactiveList.get(position);
        holder.bindData(model, showitemDltChk, allItemChecked);
        // The listener is the one current at bind time, and null until setListener is called.
        holder.setOnHadisHolderListener(listener, model, position);
    }

    public void setListener(HadisDeactiveItemInteraction Listener) {
        listener = Listener;
    }


    @Override
    public int getItemCount() {
        return hadisDeactiveList.size();
    }
}
