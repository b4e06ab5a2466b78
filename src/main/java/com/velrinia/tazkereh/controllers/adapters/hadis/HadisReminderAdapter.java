/*
 * Lists HadisTotalModel entries in row_zekr rows, passing the model plus two construction-time
 * flags to each holder, then the listener, model and position for row events. The same two flag
 * values apply to every row, and the list is held by reference so the item count tracks it.
 */
package com.velrinia.tazkereh.controllers.adapters.hadis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.hadis.HadisReminderItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.hadis.HadisReminderViewHolder;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisTotalModel;

import java.util.List;

public class HadisReminderAdapter extends RecyclerView.Adapter<HadisReminderViewHolder> {

    List<HadisTotalModel> hadisModel;
    private HadisReminderItemInteraction listener = null;
    Context context;
    /**
     * No method here changes these after construction; a new adapter, or setting the
     * package-visible fields and rebinding, is how rows get different values.
     */
    boolean showitemDltChk, allItemChecked;

    public HadisReminderAdapter(List<HadisTotalModel> hadisModel, Context context, boolean showitemDltChk, boolean allItemChecked) {
        this.hadisModel = hadisModel;
        this.context = context;
        this.showitemDltChk = showitemDltChk;
        this.allItemChecked = allItemChecked;
    }

    @NonNull
    @Override
    public HadisReminderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_zekr, parent, false);
        return new HadisReminderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HadisReminderViewHolder holder, int position) {
        HadisTotalModel model = hadisModel.get(position);
        holder.bindData(model, showitemDltChk, allItemChecked);
        // The listener value is read per bind, so it is null for rows bound before setListener.
        holder.setOnHadisHolderListener(listener, model, position);
    }

    public void setListener(HadisReminderItemInteraction Listener) {
        listener = Listener;
    }


    @Override
    public int getItemCount() {
        return hadisModel.size();
    }
}
