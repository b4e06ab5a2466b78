/*
 * Asks the host NotificationDetailActivity for its picture items with sendData(2) and shows them
 * through PicNotiAdap in a two-column grid. The adapter gets half the screen width as each cell's
 * width, along with an empty bitmap list.
 */
package com.velrinia.tazkereh.fragment.NotificationFragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.NotificationDetailActivity;
import com.velrinia.tazkereh.adapter.PicNotiAdap;
import com.velrinia.tazkereh.model.notification.calendarEventMedia;

import java.util.ArrayList;

/**
 * Shows the picture items handed over by the hosting NotificationDetailActivity in a two-column
 * grid; a tap opens the picture in showImageDialog.
 */
public class PictureFragment extends Fragment {
    RecyclerView recyclerView;
    ArrayList<calendarEventMedia> pics = new ArrayList<>();
    private PicNotiAdap mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_picture, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Index 2 selects the picture items. The cast fails if this fragment sits in any other
        // activity.
        pics = ((NotificationDetailActivity) getActivity()).sendData(2);
        recyclerView = view.findViewById(R.id.recyclerView_picture);
        // Two spans put two pictures on each row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Half the screen width in pixels matches the two columns; a 1080-pixel-wide screen gives
        // 540.
        int width = getResources().getDisplayMetrics().widthPixels / 2;
        mAdapter = new PicNotiAdap(getContext(), pics, new ArrayList<Bitmap>(), width);
        recyclerView.setAdapter(mAdapter);
    }
}
