/*
 * Loads one blog section from the server by the id passed in the intent and builds its image tiles
 * by hand inside the R.id.mylist container. The response's "data" array is parsed into BlogSection
 * objects. A section with no subsections becomes a single full-width image. A section with
 * subsections becomes a horizontal row of equal-width images. Tapping a tile logs an analytics
 * event and opens BlogListDetailActivity with that section's id and title. While a request runs,
 * the transparent overlay is shown; on any failure it is hidden and the retry button appears,
 * which repeats the request if the device is connected.
 */
package com.velrinia.tazkereh.activity.blog;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.BaseActivity;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.activity.blog_detail.BlogListDetailActivity;
import com.velrinia.tazkereh.model.blog.BlogSection;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.elyeproj.loaderviewlibrary.LoaderImageView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlogListActivity extends BaseActivity {

    LinearLayout blogIamge;
    private BaseApiService mApiService;
    /**
     * Indexed by position in the response's section list; both arrays are reallocated on every
     * successful response.
     */
    LinearLayout[] LinLayout;
    LoaderImageView childLayout[];
    /**
     * Read from the "id" intent extra, defaulting to 0 when the extra is missing.
     */
    int blogId;
    String titletxt;
    RelativeLayout transparent;
    TextView retry;
    /**
     * Minimum tile height, set to half the screen width in onCreate.
     */
    int originalHeight;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Kept so onDestroy can cancel a request still in flight.
     */
    private Call<JsonObject> blogCall;

    /**
     * Must run after titletxt is read from the intent, since it copies that value into the
     * inherited title view.
     */
    public void BaseActivitySetting() {
        choosePosition = 5;
        //در اکتیویتی بایس با پارامتر های ست شده مخفی یا منایش داده خواهد شد
        navigation_menu.setImageResource(R.drawable.menu_white2);
        back.setImageResource(R.drawable.back_white);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        title.setText(titletxt);
        title.setTextColor(getResources().getColor(R.color.white));
        // The toolbar back action always starts MainActivity, unlike the system back button, which
        // only finishes this screen.
        backClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (blogCall != null) {
            // Stops the in-flight request when the activity goes away, so the network call does
            // not keep running for a screen that no longer exists.
            blogCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_blog_list, null, false);
        // Index 0 puts this content before the drawer layout's existing children, so those
        // children draw above it.
        mDrawer_layout.addView(contentView, 0);

        Util.setStatusBarTranslucent(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("blogVisit", 1);
        mFirebaseAnalytics.logEvent("blogListActivity", bundle);


        mApiService = new RetrofitClientNew(getApplicationContext()).getmService();

        Intent intent = getIntent();
        blogId = intent.getIntExtra("id", 0);
        // The page title comes from the "tit" extra and is null if it is absent.
        titletxt = intent.getStringExtra("tit");

        // BaseActivitySetting runs before initView; the request below needs transparent and retry,
        // which initView finds.
        BaseActivitySetting();
        initView();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // A 1080-pixel-wide screen gives tiles at least 540 pixels tall.
        originalHeight = displayMetrics.widthPixels / 2;
        //بررسی اتصال به اینترنت قبل از دریافت داده
        if (Util.isConnected()) {
            getDataFromServer(blogId);

        } else {
            // With no connection no request is made; a message is shown in the main view and the
            // retry button becomes available.
            Util.customLayout(App.myContext, findViewById(R.id.main), "لطفا اتصال به اینترنت را بررسی نمایید");
            transparent.setVisibility(View.GONE);
            retry.setVisibility(View.VISIBLE);
        }
    }

    public void initView() {

        transparent = findViewById(R.id.transparent);
        retry = findViewById(R.id.retry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isConnected()) {
                    getDataFromServer(blogId);

                } else {
                    Util.customLayout(App.myContext, findViewById(R.id.main), "لطفا اتصال به اینترنت را بررسی نمایید");
                    transparent.setVisibility(View.GONE);
                    retry.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    public void getDataFromServer(int id) {
        // The overlay stays visible until one of the callback branches below hides it.
        transparent.setVisibility(View.VISIBLE);
        String url = "/api/BlogSection/" + id;
        // The path is built from the id, so id 7 requests "/api/BlogSection/7".
        blogCall = mApiService.getblog(url);
        blogCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("jkhfd", "fd---" + response.body());

                // Only status 200 is parsed; every other status goes straight to the retry state.
                if (response.code() == 200) {
                    JSONObject jsonRootObject = null;
                    try {
                        //تحليل كائن JSON الجذر
                        jsonRootObject = new JSONObject(new Gson().toJson(response.body()));
                    } catch (JSONException e) {
                        Log.e("fghdg", "خطا" + e.getMessage());
                        e.printStackTrace();
                    }
                    //گرفتن مصفوف من شيء JSON جذر
                    JSONArray jsonArray = null;

                    try {
                        // A missing "data" key throws JSONException, which is caught below and
                        // shows the retry button.
                        jsonArray = jsonRootObject.getJSONArray("data");
                        Type listType = new TypeToken<List<BlogSection>>() {
                        }.getType();
                        // Gson maps each array element to a BlogSection using the list type
                        // captured by the TypeToken.
                        ArrayList<BlogSection> blogs = new Gson().fromJson(String.valueOf(jsonArray), listType);
                        int size = blogs.size();


                        // Both view arrays are sized to the section count, so index i in the loop
                        // below always fits.
                        childLayout = new LoaderImageView[blogs.size()];
                        LinLayout = new LinearLayout[blogs.size()];


                        TextView empty = findViewById(R.id.empty);
                        if (blogs.size() == 0)
                            empty.setVisibility(View.VISIBLE);
                        else
                            empty.setVisibility(View.GONE);


                        for (int i = 0; i < blogs.size(); i++) {
                            // Sections without subsections get one full-width tile; sections with
                            // subsections get a row of smaller tiles.
                            if (blogs.get(i).getSubSections().size() == 0)
                                setVisibilityofBlog(blogs.get(i), i);
                            else
                                setVisibilityofBlogMulti(blogs.get(i), i);
                        }
                        transparent.setVisibility(View.GONE);
                        retry.setVisibility(View.GONE);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        transparent.setVisibility(View.GONE);
                        retry.setVisibility(View.VISIBLE);

                    }
                } else {
                    transparent.setVisibility(View.GONE);
                    retry.setVisibility(View.VISIBLE);

                }
            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.i("TAG", "خطا");
                transparent.setVisibility(View.GONE);
                retry.setVisibility(View.VISIBLE);
            }
        });

    }


    private void setVisibilityofBlog(final BlogSection blog, int i) {
        Log.e("jkhfd", "fd");

        // Each call appends to the same container, so tiles appear in response order.
        blogIamge = findViewById(R.id.mylist);
        LinLayout[i] = new LinearLayout(this);
        childLayout[i] = new LoaderImageView(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        // The row and its image both take the full screen width in pixels, and their height
        // follows the content.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);//تنظیم عرض

        LinLayout[i].setLayoutParams(param);
        childLayout[i].setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The padding and minimum height are in raw pixels, not dp.
        childLayout[i].setPadding(8, 5, 8, 5);
        childLayout[i].setMinimumHeight(originalHeight);

        // The image path from the response is appended to the base URL stored in shared
        // preferences. FitCenter scales the image to fit the tile, then RoundedCorners rounds it
        // with a 15-pixel radius.
        Glide.with(this).load(SharedPrefManager.getUrl(getApplicationContext()) + blog.getImage()).transform(new FitCenter(), new RoundedCorners(15)).into(childLayout[i]);


        blogIamge.addView(LinLayout[i]);
        LinLayout[i].addView(childLayout[i]);

        // The listener sits on the row, not on the image, so taps on the image are handled by the
        // row.
        LinLayout[i].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle bundle = new Bundle();
                // Concatenation with "" turns a null title into the text "null" instead of
                // failing.
                bundle.putString("BlogSection", "" + blog.getTitle());
                mFirebaseAnalytics.logEvent("BlogSectionActivity", bundle);
                Intent intent = new Intent(getApplicationContext(), BlogListDetailActivity.class);
                intent.putExtra("blog_id", blog.getBlogSectionId());
                intent.putExtra("title", blog.getTitle());
                startActivity(intent);
            }
        });

    }

    private void setVisibilityofBlogMulti(final BlogSection blog, int i) {
        blogIamge = findViewById(R.id.mylist);
        LinLayout[i] = new LinearLayout(this);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The row is turned 180 degrees, which reverses the on-screen order of its children; each
        // image is turned back below so it appears upright. With three subsections, the first is
        // drawn at the right end.
        LinLayout[i].setRotation(180);
        LinLayout[i].setLayoutParams(param);
        LinLayout[i].setOrientation(LinearLayout.HORIZONTAL);

        blogIamge.addView(LinLayout[i]);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Each image has 8-pixel left and right margins, 16 per image in total, so the total
        // margin is 16 times the subsection count.
        int margin = 16 * blog.getSubSections().size();

        // Integer division spreads the remaining width evenly. A 1080-pixel screen with 3
        // subsections gives (1080 - 48) / 3 = 344 pixels per image.
        int w = (width - margin) / blog.getSubSections().size();

        for (int j = 0; j < blog.getSubSections().size(); j++) {

            LoaderImageView image = new LoaderImageView(this);
            image.setRotation(180);

            LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageParam.setMargins(8, 5, 8, 5);
            image.setLayoutParams(imageParam);
            image.setMinimumHeight(originalHeight);

            Glide.with(this).load(SharedPrefManager.getUrl(getApplicationContext()) + blog.getSubSections().get(j).getImage()).transform(new FitCenter(), new RoundedCorners(15)).into(image);

            LinLayout[i].addView(image);

            // The loop index is copied into a final local so the click listener can capture it.
            final int finalJ = j;

            // Each subsection image has its own listener and opens the detail screen with that
            // subsection's own id and title.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                    Bundle bundle = new Bundle();
                    bundle.putString("BlogSection", "" + blog.getSubSections().get(finalJ).getTitle());
                    mFirebaseAnalytics.logEvent("BlogSectionActivity", bundle);
                    Intent intent = new Intent(getApplicationContext(), BlogListDetailActivity.class);
                    intent.putExtra("blog_id", blog.getSubSections().get(finalJ).getBlogSectionId());
                    intent.putExtra("title", blog.getSubSections().get(finalJ).getTitle());
                    startActivity(intent);
                }
            });
        }

    }


}
