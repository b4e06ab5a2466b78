// Stand-in for PRDownloader's OnStartOrResumeListener: called on the main thread when the download starts or resumes.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
