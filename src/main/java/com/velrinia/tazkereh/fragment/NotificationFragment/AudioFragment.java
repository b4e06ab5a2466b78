/*
 * Lists the audio items that the host NotificationDetailActivity returns for sendData(0), in a
 * one-column grid driven by AudioAdapter. The adapter calls back into changeAud to rebind its rows
 * and into downloadNewMp3 to save a file; requestPermission gates writes to storage. A download
 * shows a horizontal progress dialog measured in thousands of bytes and, on success, records the
 * file name through MyDatabaseHelper. Leaving the page stops playback and swaps in a fresh
 * adapter, and destroying the fragment cancels the download started last.
 */
package com.velrinia.tazkereh.fragment.NotificationFragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.NotificationDetailActivity;
import com.velrinia.tazkereh.adapter.AudioAdapter;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.notification.calendarEventMedia;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;

import java.util.ArrayList;

/**
 * Shows the audio items handed over by the hosting NotificationDetailActivity; AudioAdapter plays
 * them and this fragment downloads them with PRDownloader behind a progress dialog.
 */
public class AudioFragment extends Fragment {
    /**
     * Request code sent with the storage permission request. The request is made through
     * ActivityCompat with the activity, so the result arrives in the host activity's
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    RecyclerView recyclerView;
    ArrayList<calendarEventMedia> audio = new ArrayList<>();
    private AudioAdapter mAdapter;
    ProgressDialog progresss;
    /**
     * Id of the most recently started download; onDestroy cancels it.
     */
    int downloadId;
    MyDatabaseHelper db;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hidden page stops the streamed audio and gets a fresh adapter, so no row keeps its state.
        if (!isVisibleToUser && mAdapter != null) {
            mAdapter.stopPlayer();
            mAdapter = new AudioAdapter(getContext(), audio, this);
            recyclerView.setAdapter(mAdapter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        db = new MyDatabaseHelper(getContext());
        // Index 0 selects the audio items. The cast throws ClassCastException if this fragment is
        // hosted by any activity other than NotificationDetailActivity.
        audio = ((NotificationDetailActivity) getActivity()).sendData(0);
        recyclerView = view.findViewById(R.id.recyclerView_audio);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mAdapter = new AudioAdapter(getContext(), audio, this);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Called by AudioAdapter when another streamed item is chosen: rebinding makes the selected row
     * load and play it.
     */
    public void changeAud() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Downloads url to dirPath/fileName and records fileName as downloaded, so AudioAdapter then
     * plays it from the file.
     */
    public void downloadNewMp3(String name, String url, final String dirPath, final String fileName) {
        // Created before the download begins so the listeners below can reach it; it is shown only
        // once the start-or-resume callback fires.
        progresss = new ProgressDialog(new ContextThemeWrapper(getContext(), R.style.CustomFontDialog));
        downloadId = PRDownloader.download(url, dirPath, fileName)
                .build()
                .setOnStartOrResumeListener(() -> {
                    progresss.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progresss.setCancelable(false);
                    progresss.setTitle("درحال دانلود");
                    progresss.show();
                })
                .setOnProgressListener(progress -> {
                    // Bytes are divided by 1000 to keep large sizes within the dialog's int range.
                    // For a 5,000,000-byte file, the bar runs from 0 to 5000.
                    progresss.setMax((int) (progress.totalBytes / 1000));
                    progresss.setProgress((int) (progress.currentBytes / 1000));
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Toast.makeText(getContext(), R.string.download_complete, Toast.LENGTH_SHORT).show();
                        progresss.dismiss();
                        // Runs only on success, so a failed or cancelled download leaves the file
                        // name unrecorded.
                        db.insertDataDownloaded(fileName, "true");
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        Toast.makeText(getContext(), "خطا در دریافت صوت", Toast.LENGTH_SHORT).show();
                        progresss.dismiss();
                    }
                });
    }

    /**
     * True when write permission is held; otherwise asks for it and returns false.
     */
    public boolean requestPermission() {
        // Runtime permissions exist only from API 23. On older versions the install-time grant is
        // taken as given, and true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any download still running when the page goes away, and dismisses its dialog so
        // the dialog does not outlive the fragment.
        PRDownloader.cancel(downloadId);
        if (progresss != null && progresss.isShowing()) {
            progresss.dismiss();
        }
    }
}
