/*
 * Fills row_blog_item_sami rows through BlogItemSamiViewHolder from BlogItemDetailModel entries.
 * Each bind first passes the model and position for the row's data, then the listener, model,
 * context and position for its events; the list is kept by reference, so the item count is its
 * live size.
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
import com.velrinia.tazkereh.controllers.viewholders.blog.BlogItemSamiViewHolder;
import com.velrinia.tazkereh.model.blog_detail.BlogItemDetailModel;

import java.util.List;

public class BlogItemSamiAdapter extends RecyclerView.Adapter<BlogItemSamiViewHolder> {

    List<BlogItemDetailModel> blogList;
    /**
     * Null until setListener runs; the bind step passes whatever value it holds at that time.
     */
    private BlogItemInteraction listener = null;
    Context context;

    public BlogItemSamiAdapter(List<BlogItemDetailModel> blogList, Context context) {
        this.blogList = blogList;
        this.context = context;
    }

    @NonNull
    @Override
    public BlogItemSamiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_blog_item_sami, parent, false);
        return new BlogItemSamiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BlogItemSamiViewHolder holder, int position) {
        BlogItemDetailModel model = blogList.get(position);
        holder.bindData(model, position);
        // The position is the value at bind time, for example 3 for the fourth entry, and this
        // adapter passes a new one only when the row is bound again.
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
