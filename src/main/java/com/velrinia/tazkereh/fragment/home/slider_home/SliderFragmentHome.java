/*
 * One page of the home slider. It shows a banner image loaded from the model's address, and when
 * the page is tapped it opens either a blog post or a web link, chosen by sliderType. newInstance
 * stores the position and model in fields and the model, as JSON, in the arguments bundle too, so
 * a fragment the framework recreates reads it back in onCreate; mParam2 stays null.
 */
package com.velrinia.tazkereh.fragment.home.slider_home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.blog_detail.BlogListDetailActivity;
import com.velrinia.tazkereh.model.home_models.home_slider.SliderHomeDataModel;
import com.velrinia.tazkereh.util.Util;
import com.elyeproj.loaderviewlibrary.LoaderImageView;
import com.google.gson.Gson;

public class SliderFragmentHome extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;

    LoaderImageView img_slider;
    RelativeLayout root;
    int position;
    SliderHomeDataModel dataModel;
    public SliderFragmentHome() {
        // Required empty public constructor
    }

    /**
     * A fragment rebuilt by the framework through the empty constructor gets its dataModel back
     * from the arguments; without one, the null checks below skip both the image and the click
     * action.
     */
    public static SliderFragmentHome newInstance(int position, SliderHomeDataModel dataModel) {
        SliderFragmentHome fragment = new SliderFragmentHome();
        fragment.position =position;
        fragment.dataModel=dataModel;
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, new Gson().toJson(dataModel));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            dataModel = new Gson().fromJson(mParam1, SliderHomeDataModel.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_slider_home, container, false);
        initView(view);

        // Loading is skipped when the model or its address is missing. Otherwise Glide cross-fades
        // the image in once it has loaded.
        if (dataModel!=null && dataModel.address!=null){
            Glide.with(getContext()).load(dataModel.address)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(img_slider);
        }
        // Both link types need a network connection; without one a short toast is shown and
        // nothing opens. Any other sliderType value does nothing.
        root.setOnClickListener(v -> {

            if (dataModel != null && dataModel.sliderType !=null){
                // type 0: value holds a blog id
                if (dataModel.sliderType==0){
                    if (dataModel.value!=null){
                        try {
                            if (Util.isConnected()) {
                                // A non-numeric value throws NumberFormatException, which is
                                // caught below, so the tap has no effect beyond a log line.
                                int blog_id_section=Integer.parseInt(dataModel.value);
                            Intent intent = new Intent(getContext(), BlogListDetailActivity.class);
                            intent.putExtra("blog_id", blog_id_section);
                            // The title is sent empty, so only blog_id carries data.
                            intent.putExtra("title", "");
                            startActivity(intent);
                            } else {
                                Toast.makeText(getContext(), R.string.internet_failed, Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            Log.e("TAG", "onCreateView: ", e);
                        }

                    }
                } else if (dataModel.sliderType==1){
                    if (dataModel.value!=null){
                        try {
                            if (Util.isConnected()) {
                                // The value is parsed as a URI and handed to whichever app handles
                                // ACTION_VIEW for it.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataModel.value));
                                startActivity(browserIntent);
                            } else {
                                Toast.makeText(getContext(), R.string.internet_failed, Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            // Any launch failure, such as no app handling the URI, ends here and
                            // the tap has no effect.
                            Log.e("TAG", "onCreateView: ", e);
                        }
                    }
                }
            }

        });



        return view;
    }

    /**
     * Must run before root and img_slider are used in onCreateView.
     */
    private void initView(View view){
        root= view.findViewById(R.id.root_slider);
        img_slider= view.findViewById(R.id.img_slider);
    }
}
