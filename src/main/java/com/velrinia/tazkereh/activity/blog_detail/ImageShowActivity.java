package com.velrinia.tazkereh.activity.blog_detail;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.util.SharedPrefManager;

/**
 * Shows one image full size. The "img" extra is the path relative to the server URL, as the
 * campaign report's image grid loads it.
 */
public class ImageShowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        ImageView img = findViewById(R.id.img_show);
        findViewById(R.id.img_close_show).setOnClickListener(v -> finish());
        String url = SharedPrefManager.getUrl(this) + "/" + getIntent().getStringExtra("img");
        Glide.with(this).load(url).fitCenter()
                .placeholder(R.drawable.img2).error(R.drawable.default_img).into(img);
    }
}
