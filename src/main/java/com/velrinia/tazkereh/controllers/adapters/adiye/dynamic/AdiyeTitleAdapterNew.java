/*
 * Shows AdiyeListTitleDataModel titles as row_sahife_title rows and sends taps on a row to an
 * AdiyeItemInteractionNew listener along with that row's model. Binding and the item count both
 * read adiyeTitleList. getFilter builds one CustomFilterAdiyeNew from filterList, this adapter and
 * the no-result TextView, and returns that same filter on every later call.
 */
package com.velrinia.tazkereh.controllers.adapters.adiye.dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.adiye.AdiyeItemInteractionNew;
import com.velrinia.tazkereh.controllers.viewholders.adiye.dynamic.AdiyeTitleViewHolderNew;
import com.velrinia.tazkereh.model.adiye_new.adiye_list.AdiyeListTitleDataModel;
import com.velrinia.tazkereh.util.filter.CustomFilterAdiyeNew;

import java.util.List;

public class AdiyeTitleAdapterNew extends RecyclerView.Adapter<AdiyeTitleViewHolderNew> {

    Context context;
    public List<AdiyeListTitleDataModel> adiyeTitleList;
    /**
     * Starts as the same list object as adiyeTitleList, so it keeps every title only while
     * adiyeTitleList is replaced with a new list rather than edited in place.
     */
    public List<AdiyeListTitleDataModel> filterList;
    public CustomFilterAdiyeNew filter;
    /**
     * The adapter only hands this view to the filter and never uses it itself.
     */
    TextView txt_no_search_item;

    private AdiyeItemInteractionNew listener = null;


    public AdiyeTitleAdapterNew(List<AdiyeListTitleDataModel> adiyeTitleList, Context context,
                                TextView txt_no_search_item) {
        this.adiyeTitleList = adiyeTitleList;
        this.filterList = adiyeTitleList;
        this.context = context;
        this.txt_no_search_item = txt_no_search_item;
    }


    @NonNull
    @Override
    public AdiyeTitleViewHolderNew onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =   LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sahife_title, parent, false);

        return new AdiyeTitleViewHolderNew(view);    }

    @Override
    public void onBindViewHolder(@NonNull AdiyeTitleViewHolderNew holder, int position) {
        AdiyeListTitleDataModel adiyeTitleModel = adiyeTitleList.get(position);
        holder.bindData(adiyeTitleModel);
        // The listener is read when the row is bound, so a listener set later reaches a row only
        // after that row is bound again; while no listener is set, null is passed on.
        holder.setOnAdiyeTitleHolderListener(listener, adiyeTitleModel);
    }

    public void setListener(AdiyeItemInteractionNew listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return adiyeTitleList.size() ;
    }

    public Filter getFilter(){
        if (filter==null){
            // Built on the first call only, so the filter keeps the filterList and
            // txt_no_search_item references that were current at that moment.
            filter = new CustomFilterAdiyeNew(filterList,this, txt_no_search_item);
        }
        return filter;
    }
}
