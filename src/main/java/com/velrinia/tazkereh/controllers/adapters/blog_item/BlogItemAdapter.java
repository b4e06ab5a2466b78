/*
 * Fills row_blog_item rows from BlogItemDetailModel entries and passes an optional
 * BlogItemInteraction listener to each row. Each bind hands the holder the listener twice: once
 * with the model and position for the row's data, and once with the model, context and position
 * when setting up the row's events.
 */
package com.velrinia.tazkereh.controllers.adapters.blog_item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.blog.BlogItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.blog.BlogItemViewHolder;
import com.velrinia.tazkereh.model.blog_detail.BlogItemDetailModel;

import java.util.List;

public class BlogItemAdapter extends RecyclerView.Adapter<BlogItemViewHolder> {

    List<BlogItemDetailModel> blogList;
    private BlogItemInteraction listener = null;
    Context context;

    public BlogItemAdapter(List<BlogItemDetailModel> blogList, Context context) {
        this.blogList = blogList;
        this.context = context;
    }

    @NonNull
    @Override
    public BlogItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_blog_item, parent, false);
        return new BlogItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BlogItemViewHolder holder, int position) {
        BlogItemDetailModel model = blogList.get(position);
        // The listener is read at bind time for both calls, so one set after a row is bound
        // reaches that row only when it is bound again; before setListener it is null.
        holder.bindData(listener, model, position);
        holder.setOnBlogItemHolderListener(listener, model, context, position);
    }

    public void setListener(BlogItemInteraction Listener) {
        listener = Listener;
    }


    @Override
    public int getItemCount() {
        return blogList.size();
    }
}
