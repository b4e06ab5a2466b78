/*
 * Shows a list of media images, loading each with Glide from a base media address read through
 * SharedPrefManager, joined to the item's file path. Tapping an image starts showImageDialog with
 * that file path and the media id. The item count comes from picList alone.
 */
package com.velrinia.tazkereh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.dialog.showImageDialog;
import com.velrinia.tazkereh.model.notification.calendarEventMedia;
import com.velrinia.tazkereh.util.SharedPrefManager;

import java.util.ArrayList;

public class PicNotiAdap extends RecyclerView.Adapter<PicNotiAdap.ViewHolder> {


    private final LayoutInflater mLayoutInflater;
    private ArrayList<calendarEventMedia> picList = new ArrayList<>();
    private ArrayList<Bitmap> picListBitmap = new ArrayList<>();
    private Context context;
    private int widths;
    MyDatabaseHelper db;

    public PicNotiAdap(Context context, ArrayList<calendarEventMedia> picList, ArrayList<Bitmap> picListBitmap, int widths) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.picList = picList;
        this.picListBitmap = picListBitmap;
        this.widths = widths;
        db = new MyDatabaseHelper(context);
    }

    @NonNull
    @Override
    public PicNotiAdap.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pic_noti, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PicNotiAdap.ViewHolder holder, int position) {


        // The default image shows while loading and also replaces the picture if loading fails.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img);
        Glide.with(context)
                .load(SharedPrefManager.getUrlMedia(context) + "/" + picList.get(position).getfilePath())
                .apply(options)
                .fitCenter()
                .transform(new FitCenter(),new RoundedCorners(15))
                .into(holder.img);

        holder.mainLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context , showImageDialog.class);
                intent.putExtra("path",picList.get(position).getfilePath());
                intent.putExtra("id" , picList.get(position).getmediaId());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run even when the context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so each holder serves only its own position.
        return position;
    }

    @Override
    public int getItemCount() {
        return picList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        Context context;
        private LayoutInflater mLayoutInflater;
        ImageView img;
        RelativeLayout mainLay;
        ArrayList<calendarEventMedia> pics = new ArrayList<>();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            mainLay = itemView.findViewById(R.id.mainLay);

        }
    }
}
