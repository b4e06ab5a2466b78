/*
 * Shows a list of NamazNotifModel items in a RecyclerView, choosing one of two row layouts from
 * the source string given at construction and passing that same string to each holder on bind. The
 * list is kept by reference, so getItemCount follows the caller's list directly, and the viewType
 * argument plays no part in choosing the layout.
 */
package com.velrinia.tazkereh.controllers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.viewholders.NamazNotifViewHolder;
import com.velrinia.tazkereh.model.namaz.NamazNotifModel;

import java.util.List;

public class NamazAdapter extends RecyclerView.Adapter<NamazNotifViewHolder> {

    List<NamazNotifModel> list;
    Context context;
    String source;

    public NamazAdapter(List<NamazNotifModel> list, Context context, String source) {
        this.list = list;
        this.context = context;
        this.source = source;
    }

    @NonNull
    @Override
    public NamazNotifViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // Exact, case-sensitive match: "popupNotificationActivity" picks the popup row layout and
        // any other value picks the default one; source must be non-null or this call throws.
        if (source.equals("popupNotificationActivity")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_namaz_notif_popup, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_namaz_notif, parent, false);
        }

        return new NamazNotifViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NamazNotifViewHolder holder, int position) {
        NamazNotifModel model = list.get(position);
        holder.bindData(model, source);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
