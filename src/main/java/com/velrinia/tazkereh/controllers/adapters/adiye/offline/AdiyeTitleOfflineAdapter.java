/*
 * Shows saved AdyieOfflineModelDb titles as row_sahife_title rows and sends taps on a row to an
 * AdiyeItemOfflineInteraction listener along with that row's model. Binding and the item count
 * read adiyeTitleList. getFilter builds one CustomFilterAdiyeOffline from filterList, this adapter
 * and the no-result TextView on its first call and reuses that filter afterwards.
 */
package com.velrinia.tazkereh.controllers.adapters.adiye.offline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.adiye.AdiyeItemOfflineInteraction;
import com.velrinia.tazkereh.controllers.viewholders.adiye.offline.AdiyeTitleViewHolderOffline;
import com.velrinia.tazkereh.dbroom.models.adiye.AdyieOfflineModelDb;
import com.velrinia.tazkereh.util.filter.CustomFilterAdiyeOffline;

import java.util.List;

public class AdiyeTitleOfflineAdapter extends RecyclerView.Adapter<AdiyeTitleViewHolderOffline> {

    Context context;
    public List<AdyieOfflineModelDb> adiyeTitleList;
    /**
     * Set to the same list object as adiyeTitleList, so it still holds every title only as long as
     * adiyeTitleList is swapped for another list and not edited in place.
     */
    public List<AdyieOfflineModelDb> filterList;
    public CustomFilterAdiyeOffline filter;
    /**
     * Used only when the filter is created; the adapter itself never reads it.
     */
    TextView txt_no_search_item;

    /**
     * Stays null until setListener is called, and a null value is passed on to the holders
     * unchanged.
     */
    private AdiyeItemOfflineInteraction listener = null;


    public AdiyeTitleOfflineAdapter(List<AdyieOfflineModelDb> adiyeTitleList, Context context,
                                    TextView txt_no_search_item) {
        this.adiyeTitleList = adiyeTitleList;
        this.filterList = adiyeTitleList;
        this.context = context;
        this.txt_no_search_item = txt_no_search_item;
    }


    @NonNull
    @Override
    public AdiyeTitleViewHolderOffline onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =   LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sahife_title, parent, false);

        return new AdiyeTitleViewHolderOffline(view);    }

    @Override
    public void onBindViewHolder(@NonNull AdiyeTitleViewHolderOffline holder, int position) {
        AdyieOfflineModelDb adiyeTitleModel = adiyeTitleList.get(position);
        holder.bindData(adiyeTitleModel);
        // The holder receives whatever listener is set when the row is bound, so calling
        // setListener after rows are shown affects only rows bound after that call.
        holder.setOnAdiyeTitleHolderListener(listener, adiyeTitleModel);
    }

    public void setListener(AdiyeItemOfflineInteraction listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return adiyeTitleList.size() ;
    }

    public Filter getFilter(){
        if (filter==null){
            // Created lazily and cached, so later changes to the filterList field do not reach a
            // filter that already exists.
            filter = new CustomFilterAdiyeOffline(filterList,this, txt_no_search_item);
        }
        return filter;
    }
}
