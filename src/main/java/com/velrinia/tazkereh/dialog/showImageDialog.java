/*
 * Shows one picture fitted to the screen in an activity with a close button. Glide loads the
 * picture from the saved media base URL joined by a slash to the path extra, and shows default_img
 * while it loads and if the load fails.
 */
package com.velrinia.tazkereh.dialog;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.util.SharedPrefManager;

/**
 * A dialog-styled screen showing one notification picture. PicNotiAdap passes its "path"
 * (relative to the media URL) and media "id".
 */
public class showImageDialog extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_image_dialog);
        ImageView img = findViewById(R.id.img_dialog_show);
        // finish closes this activity, so the close button returns to whichever screen started it.
        findViewById(R.id.img_close_dialog_show).setOnClickListener(v -> finish());
        Glide.with(this)
                .load(SharedPrefManager.getUrlMedia(this) + "/" + getIntent().getStringExtra("path"))
                .fitCenter()
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .into(img);
    }
}
