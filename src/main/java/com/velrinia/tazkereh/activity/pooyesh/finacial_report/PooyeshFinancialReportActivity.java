/*
 * Shows the financial report of one campaign. onCreate reads the campaignId extra, and getData
 * fetches that item with a bearer token. The callback parses the response's "data" object into a
 * PooyeshDataModel, and setData spreads it over the text views and a two-column image grid. The
 * loaded model and campaignId stay in fields because the share button reads them later to build a
 * plain-text message with the total, the wish and a campaign link. Tapping an image hands its URL
 * to ImageShowActivity.
 */
package com.velrinia.tazkereh.activity.pooyesh.finacial_report;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.BaseActivity;
import com.velrinia.tazkereh.activity.blog_detail.ImageShowActivity;
import com.velrinia.tazkereh.controllers.adapters.pooyesh.PooyeshFinancialImagesAdapter;
import com.velrinia.tazkereh.controllers.interfaces.pooyesh.PooyeshFinancialImagesItemInteraction;
import com.velrinia.tazkereh.model.pooyesh.pooyesh_model.PooyeshDataModel;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.ConverterEnDigitToFa;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PooyeshFinancialReportActivity extends BaseActivity implements PooyeshFinancialImagesItemInteraction,View.OnClickListener {

    private TextView txtName,txtDescription,txtParticipantsNumber,txtPrice;
    private RecyclerView rvImages;
    private ProgressBar progressBar;
    PooyeshFinancialImagesAdapter adapter;
    Context context;
    private FirebaseAnalytics mFirebaseAnalytics;
    int campaignId = 0;
    /**
     * Starts as an empty model so onClick can read it before any response arrives; it is replaced
     * on each successful response.
     */
    PooyeshDataModel pooyeshDataModel = new PooyeshDataModel();
    LinearLayout ll_images_header,ll_body;
    private ImageView imgShare;
    String strWish="";

    /**
     * Restyles the toolbar views inherited from BaseActivity and makes its back control act like
     * the system back; these fields are only usable after super.onCreate has run.
     */
    public void BaseActivitySetting() {
        // adding toolbar to activity
        navigation_menu.setImageResource(R.drawable.menu_white2);
        back.setImageResource(R.drawable.back_white);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        title.setText(R.string.my_pooyesh);
        title.setTextColor(getResources().getColor(R.color.white));
        backClick.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.activity_pooyesh_financial_report, null, false);
        this.context = this;
        // Index 0 puts the inflated screen ahead of the children BaseActivity already holds in the
        // drawer layout.
        mDrawer_layout.addView(v, 0);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("allpooyesh",1);
        mFirebaseAnalytics.logEvent("pooyeshListActivity",bundle);
        BaseActivitySetting();
        Util.setStatusBarTranslucent(this);
        initView();
        // A missing extra yields 0, and the request is still sent with that id.
        campaignId = getIntent().getIntExtra("campaignId",0);
        getData(campaignId);
    }

    private void initView(){
        progressBar = findViewById(R.id.progress_pooyesh_financial);
        txtName =findViewById(R.id.txt_financial_user_name);
        imgShare =findViewById(R.id.img_share_pooyesh_financial);
        txtDescription =findViewById(R.id.txt_desc_financial);
        txtParticipantsNumber =findViewById(R.id.txt_participants_number_financial);
        txtPrice =findViewById(R.id.txt_price_financial);
        rvImages =findViewById(R.id.rv_financial_images);
        ll_images_header =findViewById(R.id.ll_images_header);
        ll_body =findViewById(R.id.ll_body);
        imgShare.setOnClickListener(this);
    }

    private void getData(int campaignId) {
        // The body stays hidden until a successful response is parsed; the progress bar is hidden
        // on every outcome but never made visible by this class.
        ll_body.setVisibility(View.GONE);
        BaseApiService mService = new RetrofitClientNew(this).getmService();
        Call<JsonObject> call = mService.getPooyeshItemData("bearer "+ SharedPrefManager.getTokenAuthorization(this) , campaignId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Only here is the body read; any other status is just logged and leaves the body
                // hidden.
                if (response.isSuccessful() || response.code()==200 ) {
                    pooyeshDataModel = new PooyeshDataModel();
                    Type listType = new TypeToken<PooyeshDataModel>() {}.getType();
                    try {
                        // The body is made visible only after parsing and setData complete, so if
                        // either throws, the body stays hidden and the server message shows.
                        pooyeshDataModel = new Gson().fromJson(response.body().getAsJsonObject("data"), listType);
                        setData(pooyeshDataModel);
                        ll_body.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        Log.e("TAG", "onResponse: ", e);
                        Toast.makeText(PooyeshFinancialReportActivity.this, getString(R.string.serverFailed), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Log.i("TAG", "onResponse: ");
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Log.i("TAG", "onFailure: ");
            }
        });
    }

    private void setData(PooyeshDataModel pooyeshDataModel) {
        txtName.setText(pooyeshDataModel.displayName);
        int CURRENT_API_VERSION = Build.VERSION.SDK_INT;
        // FROM_HTML_MODE_COMPACT needs API 24; older devices use the one-argument form, and either
        // way links in the description stay tappable via the movement method below.
        if (CURRENT_API_VERSION >= Build.VERSION_CODES.N) {
            txtDescription.setText(Html.fromHtml(pooyeshDataModel.description,Html.FROM_HTML_MODE_COMPACT ));
        } else {
            txtDescription.setText(Html.fromHtml(pooyeshDataModel.description));
        }
        txtDescription.setMovementMethod(LinkMovementMethod.getInstance()); // for clickable url
        txtParticipantsNumber.setText(context.getString(R.string.participants) +" "+pooyeshDataModel.participantsCount+ context.getString(R.string.person));
        // With comma grouping, a doneCount of 1234567 becomes "1,234,567"; the separator and
        // digits actually used follow the default locale.
        DecimalFormat formatter = new DecimalFormat("###,###,###,###");
        String strDoneAmount = formatter.format(pooyeshDataModel.doneCount);
        txtPrice.setText(context.getString(R.string.collected) +" "+strDoneAmount+ context.getString(R.string.toman2));
        // The header is only ever hidden here, never reshown, and the grid below is still built
        // even when the list is empty.
        if (pooyeshDataModel.images.size() == 0){
            ll_images_header.setVisibility(View.GONE);
        }
        setImageRecycler(pooyeshDataModel.images);
        strWish = pooyeshDataModel.wish;
    }

    private void setImageRecycler(List<String> images) {
        // Two columns; each call creates a new adapter that replaces any earlier one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        rvImages.setLayoutManager(gridLayoutManager);
        adapter = new PooyeshFinancialImagesAdapter(images,this);
        adapter.setListener(this);
        rvImages.setAdapter(adapter);
    }


    @Override
    public void financialImageClick(String strUrl) {
        Intent intent = new Intent(this, ImageShowActivity.class);
        intent.putExtra("img", strUrl);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_share_pooyesh_financial){
            // The link is built from the id taken from the intent, not from the loaded model.
            String link = Constants.SHARE_BASE_URL + "campaigns/" + campaignId ;
            StringBuilder stringBuilder = new StringBuilder();
            String englishNumberCount = String.valueOf(pooyeshDataModel.totalCount);
            String persianTotalCountStr= ConverterEnDigitToFa.convert(englishNumberCount);
            DecimalFormat formatter = new DecimalFormat("###,###,###,###");
            String strTotalAmount = formatter.format(Integer.valueOf(persianTotalCountStr));
            // The message runs: report phrase, formatted total with the currency word, the wish, a
            // prompt line, then a blank line and the link.
            stringBuilder.append(context.getString(R.string.observe_poyesh_report) + " ")
                    .append(strTotalAmount + " ").append(context.getString(R.string.toman2)+ " ")
                    .append(context.getString(R.string.be_niyate)+" ").append(pooyeshDataModel.wish +"\n")
            .append(context.getString(R.string.click_on_below_link)).append("\n")
                    .append("\n").append(link);
            // setText takes the StringBuilder as a CharSequence, and the chooser lets the user
            // pick which app receives the text.
            ShareCompat.IntentBuilder.from(this)
                    .setText(stringBuilder)
                    .setType("text/plain")
                    .startChooser();
        }
    }
}
