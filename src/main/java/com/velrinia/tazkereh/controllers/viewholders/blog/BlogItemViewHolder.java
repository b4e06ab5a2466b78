package com.velrinia.tazkereh.controllers.viewholders.blog;

import android.view.View;

import com.velrinia.tazkereh.controllers.interfaces.blog.BlogItemInteraction;
import com.velrinia.tazkereh.model.blog_detail.BlogItemDetailModel;

/**
 * The blog row under the name BlogItemAdapter uses: BlogItemSamiViewHolder, whose bindData takes
 * no listener (the clicks get it through setOnBlogItemHolderListener).
 */
public class BlogItemViewHolder extends BlogItemSamiViewHolder {

    public BlogItemViewHolder(View itemView) {
        super(itemView);
    }

    public void bindData(BlogItemInteraction listener, BlogItemDetailModel model, int position) {
        bindData(model, position);
    }
}
