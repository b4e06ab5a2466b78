// Stand-in for PRDownloader's OnDownloadListener: called on the main thread when the file is saved
// or the download fails.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
