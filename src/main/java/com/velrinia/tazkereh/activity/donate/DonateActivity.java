/*
 * Shows a donation screen with two server-fetched donor lists, switched by tab buttons, and a form
 * that starts an online payment. onStart launches both list requests. Their parsed results are
 * kept in topDonateModel and lastDonateModel and rendered by setList, which ignores a list that
 * has not arrived yet. Tapping pay validates the amount and posts it with the display name, then
 * saves that name locally and opens the returned payment URL outside the app. Spinners and the pay
 * button are toggled around each request, and leaving by back always goes to MainActivity.
 */
package com.velrinia.tazkereh.activity.donate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.BaseActivity;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.controllers.adapters.donate.DonateAdapter;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.donate.payment.DonatePaymentModel;
import com.velrinia.tazkereh.model.donate.payment.DonateSendPaymentModel;
import com.velrinia.tazkereh.model.donate.top_donate.TopDonateDataModel;
import com.velrinia.tazkereh.model.donate.top_donate.TopDonateModel;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.DividerItemDecorator;
import com.velrinia.tazkereh.util.EditTextWatcher;
import com.velrinia.tazkereh.util.FontUtil;
import com.velrinia.tazkereh.util.FontUtilNumber;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DonateActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView rv_donate;
    DonateAdapter adapter;
    AVLoadingIndicatorView loading_donate;
    AVLoadingIndicatorView loading_list;
    AVLoadingIndicatorView loading_payment;
    TextView txt_top_amount;
    TextView txt_last_amount;
    EditText edt_name_donate;
    EditText edt_price_donate;
    TextView txt_payment;
    TextView txt_info_donate;
    /**
     * Cached server responses for the two lists; each stays null until its request parses
     * successfully, and setList reads them.
     */
    TopDonateModel topDonateModel;
    TopDonateModel lastDonateModel;
    int selectedTab = 1;
    MyDatabaseHelper myUser;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Styles the toolbar views inherited from BaseActivity: white menu and back icons, search and
     * title icon hidden, and the back area wired to onBackPressed.
     */
    public void BaseActivitySetting() {
        navigation_menu.setImageResource(R.drawable.menu_white2);
        back.setImageResource(R.drawable.back_white);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        title.setText(R.string.support);
        title.setTextColor(getResources().getColor(R.color.white));
        backClick.setOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The screen layout is inflated without a parent and inserted as the first child of the
        // inherited drawer layout rather than set with setContentView.
        View contentView = inflater.inflate(R.layout.activity_donate, null, false);
        mDrawer_layout.addView(contentView, 0);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Logs an analytics event named pooyeshListActivity with allpooyesh set to 1 every time
        // this screen is created.
        Bundle bundle = new Bundle();
        bundle.putInt("allpooyesh", 1);
        mFirebaseAnalytics.logEvent("pooyeshListActivity", bundle);


        BaseActivitySetting();
        Util.setStatusBarTranslucent(DonateActivity.this);
        initView();

        myUser = new MyDatabaseHelper(getApplicationContext());

        // Prefills the display name from the first stored user row; getUserData must return at
        // least one row or get(0) throws.
        edt_name_donate.setText(myUser.getUserData().get(0).getName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        getTopDonateList();
        getLastDonateList();
    }

    private void initView() {
        rv_donate = findViewById(R.id.rv_donate);
        loading_donate = findViewById(R.id.loading_donate);
        loading_list = findViewById(R.id.loading_donate_list);
        loading_payment = findViewById(R.id.loading_donate_payment);
        txt_top_amount = findViewById(R.id.txt_top_amount);
        txt_last_amount = findViewById(R.id.txt_last_amount);
        edt_name_donate = findViewById(R.id.edt_name_donate);
        edt_price_donate = findViewById(R.id.edt_price_donate);
        txt_payment = findViewById(R.id.txt_payment);
        txt_info_donate = findViewById(R.id.txt_info_donate);

        txt_top_amount.setOnClickListener(this);
        txt_last_amount.setOnClickListener(this);
        txt_payment.setOnClickListener(this);
        edt_name_donate.setTypeface(FontUtil.getInstance(this).getRegularFontLight());
        edt_price_donate.setTypeface(FontUtilNumber.getInstance(this).getRegularFont());
        // The price field has a custom text watcher attached; onClick removes commas before
        // parsing, so the field may hold grouped digits.
        edt_price_donate.addTextChangedListener(new EditTextWatcher(edt_price_donate));

        txt_info_donate.setText(SharedPrefManager.getDonateDescription(this));
    }

    /**
     * Builds a fresh adapter over a copy of the chosen list: type 1 means the top donors, any
     * other value the latest donors.
     */
    private void setList(int type) {
        selectedTab = type;
        // The list may not have been loaded yet (request pending or failed)
        TopDonateModel source = type == 1 ? topDonateModel : lastDonateModel;
        if (source == null) {
            return;
        }
        List<TopDonateDataModel> paidList = new ArrayList<>();
        if (type == 1) {
            paidList.addAll(topDonateModel.data);
            Log.i("TAG", "setList: ");
        } else {
            paidList.addAll(lastDonateModel.data);
            Log.i("TAG", "setList: ");
        }
        // Layout manager and adapter are replaced on every call, so switching tabs rebuilds the
        // list instead of updating the old adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_donate.setLayoutManager(layoutManager);
        adapter = new DonateAdapter(paidList, this);
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecorator(ContextCompat.getDrawable(this, R.drawable.divider));
        if (rv_donate.getItemDecorationCount() == 0) {
            rv_donate.addItemDecoration(dividerItemDecoration);
        }
        rv_donate.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                startActivity(new Intent(DonateActivity.this, MainActivity.class));
                finish();
                break;
            // The two tab buttons swap filled and hollow backgrounds and text colours so the
            // selected one shows white on green, then its list is shown.
            case R.id.txt_top_amount:
                txt_top_amount.setBackgroundResource(R.drawable.green_shape);
                txt_last_amount.setBackgroundResource(R.drawable.green_border_hollow_7dp);
                txt_top_amount.setTextColor(ContextCompat.getColor(DonateActivity.this, R.color.white));
                txt_last_amount.setTextColor(ContextCompat.getColor(DonateActivity.this, R.color.green));
                setList(1);
                break;
            case R.id.txt_last_amount:
                txt_last_amount.setBackgroundResource(R.drawable.green_shape);
                txt_top_amount.setBackgroundResource(R.drawable.green_border_hollow_7dp);
                txt_top_amount.setTextColor(ContextCompat.getColor(DonateActivity.this, R.color.green));
                txt_last_amount.setTextColor(ContextCompat.getColor(DonateActivity.this, R.color.white));
                setList(2);
                break;
            case R.id.txt_payment:
                if (edt_price_donate.getText().toString().trim().equals("")) {
                    Toast.makeText(this, R.string.enter_amount, Toast.LENGTH_LONG).show();
                    return;
                }
                // Commas are removed before parsing, so 12,000 becomes 12000 and passes, while
                // 4,500 becomes 4500 and is rejected by the 5000 minimum with a warning toast.
                int userInputAmount;
                try {
                    userInputAmount = Integer.parseInt(edt_price_donate.getText().toString().trim().replace(",", ""));
                } catch (NumberFormatException e) {
                    Toast.makeText(this, R.string.enter_amount, Toast.LENGTH_LONG).show();
                    return;
                }
                if (userInputAmount < 5000) {
                    Toast.makeText(this, R.string.less_amount_warning, Toast.LENGTH_LONG).show();
                    return;
                }
                // The name is trimmed but not required; an empty field is sent as an empty string.
                String displayName = edt_name_donate.getText().toString().trim();
                sendPayment(userInputAmount, displayName);
                break;
        }
    }

    /**
     * Swaps the pay button for a spinner until the request ends, then posts the amount and name
     * with callback mode 0 and the bearer token from shared preferences.
     */
    private void sendPayment(int userInputAmount, String displayName) {
        loading_payment.setVisibility(View.VISIBLE);
        txt_payment.setVisibility(View.GONE);
        DonateSendPaymentModel sendModel = new DonateSendPaymentModel();
        sendModel.donateAmount = userInputAmount;
        sendModel.donateCallbackMode = 0;
        sendModel.donateDisplayName = displayName;
        SharedPrefManager.getTokenAuthorization(this);
        BaseApiService BaseApiService = new RetrofitClientNew(DonateActivity.this).getmService();
        Call<JsonObject> call = BaseApiService.postDonatePayment("bearer " + SharedPrefManager.getTokenAuthorization(DonateActivity.this), sendModel);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (!response.isSuccessful() && response.code() != 200) {
                    Toast.makeText(DonateActivity.this, getResources().getString(R.string.serverFailed), Toast.LENGTH_SHORT).show();
                } else {
                    // On success the entered name is saved for user id 0 in the local database and
                    // shown in the inherited name view before the payment page opens.
                    myUser.updateName("0", edt_name_donate.getText().toString());
                    name.setText(edt_name_donate.getText().toString());
                    Type type = new TypeToken<DonatePaymentModel>() {
                    }.getType();
                    try {
                        // The body is converted to DonatePaymentModel and its data.url is opened
                        // with ACTION_VIEW, sending the user to an external app to pay;
                        // DeepLinkActivity sends payment URIs containing donate back to this
                        // screen. If conversion or the url lookup throws, no page opens and a
                        // server error message is shown.
                        DonatePaymentModel model = new Gson().fromJson(response.body(), type);
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.data.url));
                        startActivity(myIntent);
                    } catch (Exception e) {
                        Toast.makeText(DonateActivity.this, getResources().getString(R.string.serverFailed), Toast.LENGTH_SHORT).show();
                    }
                }
                // The pay button comes back on both response branches here, and onFailure does the
                // same, so the spinner never stays after a request ends.
                loading_payment.setVisibility(View.GONE);
                txt_payment.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(DonateActivity.this, getResources().getString(R.string.internet_failed), Toast.LENGTH_SHORT).show();
                loading_payment.setVisibility(View.GONE);
                txt_payment.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the list spinner and hides the list for the duration of the request; every outcome
     * below reverses both.
     */
    private void getTopDonateList() {
        loading_list.setVisibility(View.VISIBLE);
        rv_donate.setVisibility(View.GONE);
        BaseApiService BaseApiService = new RetrofitClientNew(DonateActivity.this).getmService();
        Call<JsonObject> call = BaseApiService.getTopDonate("bearer " + SharedPrefManager.getTokenAuthorization(DonateActivity.this));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful() && response.code() != 200) {
                    Toast.makeText(DonateActivity.this, getResources().getString(R.string.serverFailed), Toast.LENGTH_SHORT).show();
                    loading_list.setVisibility(View.GONE);
                    rv_donate.setVisibility(View.VISIBLE);
                } else {
                    Type type = new TypeToken<TopDonateModel>() {
                    }.getType();
                    try {
                        // A parsed response is displayed at once if the top tab is selected; a parse
                        // failure is swallowed and leaves the previous value in place, which may
                        // still be null.
                        topDonateModel = new Gson().fromJson(response.body(), type);
                        if (selectedTab == 1) {
                            setList(1);
                        }
                        Log.i("TAG", "onResponse: ");
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    loading_list.setVisibility(View.GONE);
                    rv_donate.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(DonateActivity.this, getResources().getString(R.string.internet_failed), Toast.LENGTH_SHORT).show();
                loading_list.setVisibility(View.GONE);
                rv_donate.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getLastDonateList() {
        // Fetches the latest donors quietly, with no spinner, and only stores them; they appear
        // when the user taps the last-amount tab, and until the response arrives that tap shows
        // nothing because setList sees null.
        BaseApiService BaseApiService = new RetrofitClientNew(DonateActivity.this).getmService();
        Call<JsonObject> call = BaseApiService.getLastDonate("bearer " + SharedPrefManager.getTokenAuthorization(DonateActivity.this));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful() && response.code() != 200) {
                    Toast.makeText(DonateActivity.this, getResources().getString(R.string.serverFailed), Toast.LENGTH_SHORT).show();
                } else {

                    Type type = new TypeToken<TopDonateModel>() {
                    }.getType();
                    try {
                        lastDonateModel = new Gson().fromJson(response.body(), type);
                        Log.i("TAG", "onResponse: ");
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(DonateActivity.this, getResources().getString(R.string.internet_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the pay button each time the screen resumes, whatever state the last payment
        // request left it in.
        loading_payment.setVisibility(View.GONE);
        txt_payment.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, MainActivity is started explicitly and this activity
        // finished, so back from here leads to the main screen.
        super.onBackPressed();
        startActivity(new Intent(DonateActivity.this, MainActivity.class));
        finish();
    }
}
