/*
 * Three callbacks: a click on a BlogItemDetailModel with a favicon string, a download carrying a
 * base URL and file name, and a no-argument notifyDataSetChanged.
 */
package com.velrinia.tazkereh.controllers.interfaces.blog;

import com.velrinia.tazkereh.model.blog_detail.BlogItemDetailModel;

public interface BlogItemInteraction {
    void blogItemOnClick(BlogItemDetailModel model, String favicon);

    void blogItemDownloadClicked(BlogItemDetailModel blogItemDetailModel, String download_base_url, String file_name);
    void notifyDataSetChanged();
}
