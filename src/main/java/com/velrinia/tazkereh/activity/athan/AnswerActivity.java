/*
 * Shows an FAQ answer picked by phone brand and model, fetched from a server. After the layout is
 * added to the inherited drawer, getDataFromServer loads a brand list into the shared brand field
 * and setSpinner fills the brand spinner. Each brand selection runs getLevel, which fills the
 * model spinner from that brand's ids. Each model selection runs getTextFromServer, which builds a
 * query from brandInd and versionInd and renders the returned HTML. This chain is the only order
 * in which these fields get set, so brandInd and versionInd are always filled before the text
 * request runs.
 */
package com.velrinia.tazkereh.activity.athan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.BaseActivity;
import com.velrinia.tazkereh.adapter.athan.QuestionAthanAdapter;
import com.velrinia.tazkereh.model.athan.BrandModel;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.FontUtil;
import com.velrinia.tazkereh.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.uncopt.android.widget.text.justify.JustifiedTextView;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnswerActivity extends BaseActivity {

    private RecyclerView mGridView;
    private QuestionAthanAdapter mAdapter;

    private BaseApiService mApiService;
    Context context;

    AVLoadingIndicatorView loading;

    JustifiedTextView txt;
    RelativeLayout trans;
    TextView label;

    private FirebaseAnalytics mFirebaseAnalytics;


    private Spinner mobileSpinner;
    private ArrayAdapter<String> mobileAdap;

    private Spinner modelSpinner;
    private ArrayAdapter<String> modelAdap;


    /**
     * Holds the displayed title of the selected brand, not its position, and is sent as the Brand
     * query value.
     */
    String brandInd;
    /**
     * Parsed from the selected model spinner item and sent as the Version query value.
     */
    int versionInd;

    /**
     * Replaced as a whole when the brand response is parsed; its positions match the brand spinner
     * items one to one.
     */
    ArrayList<BrandModel> brand = new ArrayList<>();


    /**
     * Reads context, so it must run after onCreate assigns it.
     */
    public void BaseActivitySetting() {

        navigation_menu.setImageResource(R.drawable.menu_white2);
        back.setImageResource(R.drawable.back_white);

        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);

        iconTitle.setVisibility(View.GONE);
        title.setTextColor(getResources().getColor(R.color.white));

        title.setText(context.getString(R.string.faq));

        backClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the inherited choosePosition to 6 each time the screen comes back to the
        // foreground, not only on first creation.
        choosePosition = 6;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_answer, null, false);
        // Assigned before any use, because BaseActivitySetting, the server callbacks and the
        // dialog all read context.
        context = this;
        // Index 0 puts the content first among the drawer layout's children, ahead of views the
        // base class already added.
        mDrawer_layout.addView(contentView, 0);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Set Analytic event.
        Bundle bundle = new Bundle();
        bundle.putInt("counter", 1);
        mFirebaseAnalytics.logEvent("AnswerActivity", bundle);

        trans = findViewById(R.id.transparent);
        loading = findViewById(R.id.loading2);
        txt = findViewById(R.id.txt);
        label = findViewById(R.id.label);

        txt.setTypeface(FontUtil.getInstance(getApplicationContext()).getRegularFont());
        // The overlay stays up until the brand request answers; the success, error and failure
        // branches each hide it.
        trans.setVisibility(View.VISIBLE);


        mobileSpinner = findViewById(R.id.mobile);
        modelSpinner = findViewById(R.id.model);

        // The single placeholder entries keep both spinners from being empty before the server
        // list arrives; no listeners are attached yet, so they start no request.
        ArrayList<String> mobiles = new ArrayList<String>();
        mobiles.add(context.getString(R.string.samsung));

        mobileAdap = new ArrayAdapter<String>(this, R.layout.dropdown_hint_item, mobiles);
        mobileAdap.setDropDownViewResource(R.layout.dropdown_hint_item);
        mobileSpinner.setAdapter(mobileAdap);

        ArrayList<String> models = new ArrayList<String>();
        models.add("10");

        modelAdap = new ArrayAdapter<String>(this, R.layout.dropdown_hint_item, models);
        modelAdap.setDropDownViewResource(R.layout.dropdown_hint_item);
        modelSpinner.setAdapter(modelAdap);


        // Returns at once; the Retrofit callback later runs on the main thread, where it can touch
        // views.
        getDataFromServer();

        Util.setStatusBarTranslucent(this);
        BaseActivitySetting();

        final ImageView saba = findViewById(R.id.saba);
        saba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new helper is made on each click, and each call opens a new dialog.
                ViewPermissionDialog alert = new ViewPermissionDialog();
                alert.showDialog(AnswerActivity.this);
            }
        });

        label.setText(context.getString(R.string.haveProblemToReceiveAthan));
        // The selected state lets the label scroll as a marquee if its layout enables one.
        label.setSelected(true);

    }

    private void getDataFromServer() {

        String url = "api/blog-faq/brands";

        // Builds a new client on each call and overwrites mApiService.
        mApiService = new RetrofitClientNew(getApplicationContext()).getmService();

        mApiService.getBrand(url).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("dsfdfd", "-->" + response.code());
                if (response.isSuccessful()) {


                    JSONObject jsonObject = null;
                    try {
                        // Serializes the Gson body back to text so org.json can read the array by
                        // key.
                        jsonObject = new JSONObject(new Gson().toJson(response.body()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {

                            JSONArray brandArray = jsonObject.getJSONArray("data");

                            // The anonymous TypeToken keeps the List<BrandModel> element type,
                            // which erasure would otherwise lose, so Gson builds BrandModel
                            // objects.
                            Type type = new TypeToken<List<BrandModel>>() {
                            }.getType();

                            brand = new Gson().fromJson(String.valueOf(brandArray), type);

                            trans.setVisibility(View.GONE);
                            // Runs only after brand is assigned, since setSpinner reads it.
                            setSpinner();


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    // Non-2xx answer: brand stays empty and the spinners keep their placeholder
                    // entries.
                    trans.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), context.getString(R.string.serverFailed), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("dfdddd", "" + t.getMessage());
                trans.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), context.getString(R.string.checkInternetConnection), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void setSpinner() {
        ArrayList<String> mobiles = new ArrayList<String>();

        // Titles are added in brand order, so spinner position i matches brand.get(i).
        for (int i = 0; i < brand.size(); i++)
            mobiles.add(brand.get(i).getTitle());

        mobileAdap = new ArrayAdapter<String>(this, R.layout.dropdown_hint_item, mobiles);
        mobileAdap.setDropDownViewResource(R.layout.dropdown_hint_item);
        mobileSpinner.setAdapter(mobileAdap);


        // Spinner usually reports its first selection once the adapter is set, so the first
        // brand's models load without a tap.
        mobileSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView adapter, View v, int i, long lng) {

                brandInd = adapter.getItemAtPosition(i).toString();

                // Passes the position, not the title, because getLevel indexes brand directly.
                getLevel(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });
    }


    /**
     * Builds model items as text from the selected brand's id list; ids [10, 12] become the items
     * "10" and "12". The model listener is replaced on each call.
     */
    public void getLevel(int brandPosition) {

        ArrayList<String> models = new ArrayList<String>();

        for (int j = 0; j < brand.get(brandPosition).getId().size(); j++)
            models.add("" + brand.get(brandPosition).getId().get(j));


        modelAdap = new ArrayAdapter<String>(AnswerActivity.this, R.layout.dropdown_hint_item, models);
        modelAdap.setDropDownViewResource(R.layout.dropdown_hint_item);
        modelSpinner.setAdapter(modelAdap);


        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView adapter, View v, int i, long lng) {

                // The items came from integers, so parsing returns the same value: "12" becomes
                // 12.
                versionInd = Integer.parseInt(adapter.getItemAtPosition(i).toString());

                getTextFromServer();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });
    }



    private void getTextFromServer() {

        loading.setVisibility(View.VISIBLE);

        // With versionInd 12 and brand title T, the request path is
        // "/api/blog-faq?Version=12&Brand=T".
        String url = "/api/blog-faq?Version=" + versionInd + "&Brand=" + brandInd;

        mApiService = new RetrofitClientNew(getApplicationContext()).getmService();
        // Uses the same getBrand call as the brand list, with this path in place of the earlier
        // one.
        mApiService.getBrand(url).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {

                    if (response.body() != null) {
                        // A primitive value is read as its plain text, so "\"<p>A</p>\"" becomes
                        // "<p>A</p>"; any other value falls back to its JSON text, with one
                        // leading and one trailing quote dropped by the regex.
                        JsonElement data = response.body().get("data");
                        String html = data != null && data.isJsonPrimitive() ? data.getAsString()
                                : String.valueOf(data).replaceAll("^\"|\"$", "");
                        // Html.fromHtml turns the markup into styled text.
                        txt.setText(Html.fromHtml(html));

                    }

                } else {

                    Toast.makeText(getApplicationContext(), context.getString(R.string.serverFailed), Toast.LENGTH_SHORT).show();
                }
                // Hides the loading view for both the success and the error branch.
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loading.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), context.getString(R.string.serverFailed), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * An inner, non-static class, so it can read the activity's context field and
     * getApplicationContext.
     */
    public class ViewPermissionDialog {
        public void showDialog(Activity activity) {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_android_answer);

            // This local txt hides the field of the same name and is looked up in the dialog's
            // view, not in the activity's view.
            JustifiedTextView txt=dialog.findViewById(R.id.txt);
            txt.setText(context.getString(R.string.thankBaadeSaba));
            txt.setTypeface(FontUtil.getInstance(getApplicationContext()).getRegularFont());

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }
}
