// Stand-in for PRDownloader's DownloadRequest: one download, its listeners, and the work itself.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "PRDownloader");
        t.setDaemon(true);
        return t;
    });
    private static final long PROGRESS_STEP = 64 * 1024;
    private static final Map<Integer, DownloadRequest> RUNNING = new ConcurrentHashMap<>();

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;
    private OnCancelListener onCancelListener;
    private volatile boolean cancelled;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /** Nothing here pauses a download, so the listener is never called. */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download and returns its id. */
    public int start(OnDownloadListener listener) {
        // Ids here come from a counter starting at 1, so the same url, folder and file name get a
        // new id on every start. PRDownloader derives the id from those three values, so repeating
        // a request gives it the same id.
        int id = NEXT_ID.getAndIncrement();
        RUNNING.put(id, this);
        EXECUTOR.execute(() -> {
            run(listener);
            RUNNING.remove(id);
        });
        return id;
    }

    /** Stops the download with this id, if it still runs; its file is not written. */
    static void cancel(int id) {
        DownloadRequest request = RUNNING.remove(id);
        if (request != null) request.cancelled = true;
    }

    private void run(OnDownloadListener listener) {
        if (onStartOrResumeListener != null) main.post(onStartOrResumeListener::onStartOrResume);
        File dir = new File(dirPath);
        File part = new File(dir, fileName + ".part");
        try (Response response = PRDownloader.client().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                fail(listener, "HTTP " + response.code());
                return;
            }
            long total = body.contentLength();
            long done = 0, reported = 0;
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (cancelled) throw new IOException("cancelled");
                    out.write(buf, 0, n);
                    done += n;
                    if (done - reported >= PROGRESS_STEP) {
                        reported = done;
                        progress(done, total);
                    }
                }
            }
            if (done != reported) progress(done, total);
            File file = new File(dir, fileName);
            if (file.exists() && !file.delete() || !part.renameTo(file)) throw new IOException("cannot write " + file);
            main.post(listener::onDownloadComplete);
        } catch (IOException | IllegalArgumentException e) {
            part.delete();
            if (!cancelled) fail(listener, String.valueOf(e.getMessage()));
            else if (onCancelListener != null) main.post(onCancelListener::onCancel);
        }
    }

    private void progress(long done, long total) {
        if (onProgressListener == null) return;
        Progress p = new Progress(done, total);
        main.post(() -> onProgressListener.onProgress(p));
    }

    private void fail(OnDownloadListener listener, String message) {
        Error error = new Error(message);
        main.post(() -> listener.onError(error));
    }
}
