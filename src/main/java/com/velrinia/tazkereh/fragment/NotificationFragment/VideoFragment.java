/*
 * Shows the media list handed over by the host NotificationDetailActivity in a single-column
 * RecyclerView through VideoAdapter, which is given this fragment. downloadNewVideo fetches a file
 * with PRDownloader and shows a horizontal progress dialog while bytes arrive. On success it
 * records the file name in MyDatabaseHelper and asks the media scanner to index the file.
 * requestPermission and onRequestPermissionsResult handle write access to external storage: they
 * create the app folder when access is granted and ask again with an explanation when it is
 * refused. Hiding the page rebinds the list, and destroying the fragment cancels the last
 * download.
 */
package com.velrinia.tazkereh.fragment.NotificationFragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.NotificationDetailActivity;
import com.velrinia.tazkereh.adapter.VideoAdapter;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.notification.calendarEventMedia;
import com.velrinia.tazkereh.util.CustomTypefaceSpan;
import com.velrinia.tazkereh.util.FontUtil;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import java.io.File;
import java.util.ArrayList;

public class VideoFragment extends Fragment{
    /**
     * Request code for the storage prompt; onRequestPermissionsResult acts only on results that
     * carry this value.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    RecyclerView recyclerView;
    /**
     * Starts empty so the field is never null before onViewCreated, which replaces it with the
     * activity's list.
     */
    ArrayList<calendarEventMedia> videos = new ArrayList<>();
    private VideoAdapter mAdapter;
    /**
     * Rebuilt on every downloadNewVideo call, so it always refers to the most recent download's
     * dialog, and onDestroy can dismiss only that one.
     */
    ProgressDialog progresss;
    /**
     * Id PRDownloader returns for the latest download; onDestroy cancels by this id.
     */
    int downloadId;
    /**
     * Set in onViewCreated and used when a download completes to record the file name.
     */
    MyDatabaseHelper db;

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row when the fragment returns to the foreground, so rows show data that
        // changed while it was paused.
        mAdapter.notifyDataSetChanged();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The mAdapter check skips calls made before onViewCreated, when recyclerView is still
        // unset. On hide, a fresh VideoAdapter replaces the old one, so every view holder is
        // dropped and rows are bound again from scratch.
        if(!isVisibleToUser && mAdapter!=null){
            stopVideoMedia();
            mAdapter = new VideoAdapter(getContext(), videos, this);
            recyclerView.setAdapter(mAdapter);
        }
        Log.e("SDF",""+isVisibleToUser);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        db = new MyDatabaseHelper(getContext());
        // Cast requires the host to be NotificationDetailActivity; any other host throws
        // ClassCastException. The list comes from sendData(1).
        videos = ((NotificationDetailActivity) getActivity()).sendData(1);
        recyclerView = view.findViewById(R.id.recyclerView);
        // A span count of 1 lays the grid out as one column.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(mGridLayoutManager);
        mAdapter = new VideoAdapter(getContext(), videos, this);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Downloads url to dirPath/fileName. The dialog is built now but shown only once the download
     * starts or resumes. It is dismissed on completion or error, or with the fragment.
     */
    public void downloadNewVideo(String name, String url, final String dirPath, final String fileName) {
        // Themed with CustomFontDialog and built before the download starts; getContext() must be
        // non-null here, so the fragment must be attached.
        progresss = new ProgressDialog(new ContextThemeWrapper(getContext(), R.style.CustomFontDialog));


        // Id kept so onDestroy can cancel the transfer.
        downloadId = PRDownloader.download(url, dirPath, fileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        Typeface myFont = Typeface.createFromAsset(getContext().getAssets(), FontUtil.getInstance(getContext()).getPathRegularFont());
                        String status = "درحال دانلود";
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(status);
                        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("myfont.ttf", myFont);
                        spannableStringBuilder.setSpan(typefaceSpan, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Horizontal style shows byte progress, and non-cancelable stops the back
                        // key from closing the dialog mid-download.
                        progresss.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progresss.setCancelable(false);
                        progresss.setTitle(status);
                        // Below API 21 the indeterminate drawable is tinted with color_text.
                        // mutate() gives this copy its own state, so other progress bars sharing
                        // the drawable keep their color.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                            ProgressBar progressBarDrawable = new ProgressBar(getContext());
                            Drawable drawable = progressBarDrawable.getIndeterminateDrawable().mutate();
                            drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_text), PorterDuff.Mode.SRC_IN);
                            progresss.setIndeterminateDrawable(drawable);
                        }
                        // Runs on every start or resume, so a resumed download shows the same
                        // dialog again.
                        progresss.show();
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Both counts are divided by 1000 so they fit the int max and progress.
                        // For example, 250,000,000 total bytes gives a max of 250000, and
                        // 50,000,000 current bytes gives 50000, which is 20%.
                        progresss.setMax((int) (progress.totalBytes / 1000));
                        progresss.setProgress((int) (progress.currentBytes / 1000));
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Toast.makeText(getContext(), R.string.download_complete, Toast.LENGTH_SHORT).show();
                        progresss.dismiss();
                        // Stores "true" under fileName, so downloaded state is looked up by file
                        // name, not by URL.
                        db.insertDataDownloaded(fileName,"true");
                        // Rebuilds the same path the download wrote to and has the media scanner
                        // index it, so other apps can see the file.
                        MediaScannerConnection.scanFile(getContext(),
                                new String[]{dirPath+ "/" +fileName}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {

                                    }
                                });
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // On failure only the dialog is closed; nothing is written to the
                        // database.
                        Toast.makeText(getContext(), "خطا در دریافت ویدئو", Toast.LENGTH_SHORT).show();
                        progresss.dismiss();
                    }
                });
    }



    /**
     * Returns true when writing can go ahead now: on API below 23, or when access is already
     * granted. Otherwise it opens the system prompt through the activity and returns false, and
     * the answer arrives later with PERMISSION_REQUEST_CODE.
     */
    public boolean requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            int result = getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                return false;
            }
        } else {
            // Pre-Marshmallow
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array means the request was interrupted, so nothing is
                // done.
                if (grantResults.length > 0) {
                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (writeAccepted) {
                        // On grant, makes sure a folder named after app_name exists at the root of
                        // external storage; mkdirs also creates any missing parents.
                        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getResources().getString(R.string.app_name));
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The explanation appears only when the system reports that a
                            // rationale should be shown. After a permanent refusal this is false
                            // and nothing more happens.
                            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                showMessageOKCancel(getString(R.string.access_req),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    // Uses the fragment's own requestPermissions, so the
                                                    // answer comes back to this method under the same
                                                    // code. The loop repeats until access is granted or
                                                    // no rationale applies.
                                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                            }
                        }
                    }
                }
        }
    }

    /**
     * OK runs the given listener; Cancel has a null listener, so it only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.ok, okListener)
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }
    public void stopVideoMedia(){
        // Assumes mAdapter is set. Calls refreshIndex and then rebinds all rows so the change is
        // drawn.
        mAdapter.refreshIndex();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PRDownloader.cancel(downloadId);
        // The null check covers a fragment that never started a download; a dialog still showing
        // is dismissed so its window does not outlive the fragment.
        if (progresss != null && progresss.isShowing()) {
            progresss.dismiss();
        }
    }
}
