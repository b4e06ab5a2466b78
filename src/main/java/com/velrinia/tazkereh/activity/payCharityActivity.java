/*
 * Lets the user enter a charity amount and pick an institute, then opens the phone dialer with a
 * USSD code built from that institute's template. onCreate fits this layout into the inherited
 * drawer, wires the listeners and starts getDataFromServer. getDataFromServer fills institutes
 * from the API and copies it into default SharedPreferences under an "InstitueSize" count and
 * "Institue"+i JSON entries. The picker and the failure paths read that cache back. The pay button
 * validates the amount against the chosen entry's minimum, logs Firebase and Metrix events, then
 * dials; the chosen entry is institutes at selectPos, or at index 3 when none was tapped.
 */
package com.velrinia.tazkereh.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.adapter.ListInstituteAdapter;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.sadagheh.charityInistitute;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.util.FontUtil;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.velrinia.tazkereh.util.UtilsApi;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import ir.metrix.sdk.Metrix;
import ir.metrix.sdk.MetrixCurrency;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses views and fields inherited from BaseActivity (navigation_menu, back, search, searchView,
 * iconTitle, title, backClick, mDrawer_layout, choosePosition), so it relies on BaseActivity
 * having set them up before this subclass touches them.
 */
public class payCharityActivity extends BaseActivity {
    private FirebaseAnalytics mFirebaseAnalytics;
    EditText mablagh;
    TextView textClick;
    TextView pay;
    LinearLayout ttx;
    LinearLayout pop;
    RelativeLayout clickPage;
    RelativeLayout avi_home;
    ListView list;
    /**
     * Holds the institutes index of the tapped row. It stays -1 until a row is tapped, and the pay
     * handler treats any negative value as no choice.
     */
    private int selectPos = -1;
    private BaseApiService mApiService;
    /**
     * Shared by the picker, the pay handler and both network callbacks. A successful fetch assigns
     * a new list here, while the cache fallbacks append to the existing one.
     */
    ArrayList<charityInistitute> institutes = new ArrayList<>();
    ListInstituteAdapter adapter;
    MyDatabaseHelper myUser;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only at creation, so the inherited
        // choosePosition is 5 whenever this screen is visible.
        choosePosition = 5;
    }

    /**
     * Restyles the shared toolbar for this screen: white icons, search views and title icon
     * hidden, the sadaghe title in white, and a back tap routed to onBackPressed.
     */
    public void BaseActivitySetting() {
        navigation_menu.setImageResource(R.drawable.menu_white2);
        back.setImageResource(R.drawable.back_white);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        title.setText(getResources().getString(R.string.sadaghe));
        title.setTextColor(getResources().getColor(R.color.white));
        backClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    int mojazNum = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.activity_pay_charity, null, false);
        // Index 0 puts the inflated content first among mDrawer_layout's children, ahead of the
        // views the base layout already placed there.
        mDrawer_layout.addView(contentView, 0);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("paycharity", 1);
        mFirebaseAnalytics.logEvent("PayCharityActivity", bundle);
        // Called after super.onCreate, since the toolbar views it styles come from the base class.
        BaseActivitySetting();
        Util.setStatusBarTranslucent(this);
        myUser = new MyDatabaseHelper(getApplicationContext());
        mablagh = findViewById(R.id.money);
        textClick = findViewById(R.id.textClick);
        pay = findViewById(R.id.pay);
        ttx = findViewById(R.id.txt);
        pop = findViewById(R.id.pop);
        clickPage = findViewById(R.id.clickPage);
        avi_home = findViewById(R.id.avi_home);
        list = findViewById(R.id.listView);
        mablagh.setTypeface(FontUtil.getInstance(getApplicationContext()).getRegularFont());
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification that opened this screen; when the intent carries no id, -1 is
        // passed instead.
        mNotificationManager.cancel(getIntent().getIntExtra("NOTIFICATION_ID", -1));

        // A missing extra also yields 0. A value of 0 is shown only as the hint, so the field
        // stays empty; any other value, e.g. 5000, becomes the text "5000".
        int mablaghFromMain = getIntent().getIntExtra("mablagh", 0);
        if (mablaghFromMain == 0)
            mablagh.setHint(mablaghFromMain + "");
        else
            mablagh.setText(mablaghFromMain + "");

        // The hint is cleared while the field has focus so it does not sit behind typed digits,
        // and is set back to "0" when focus leaves.
        mablagh.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mablagh.setHint("");
                } else {
                    mablagh.setHint("0");
                }
            }
        });

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs at least three characters: "100" goes on, while "99" or an empty field
                // falls to the last else and shows the mess_charity snackbar. Text that is long
                // enough but not numeric is caught by the parse just below.
                if (mablagh.getText().toString().length() > 2) {
                    // An amount too large for an int is turned away before the parsing below.
                    try {
                        Integer.parseInt(mablagh.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(payCharityActivity.this, R.string.enter_amount, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (selectPos < 0) {
                        // no institute chosen: fall back to the fourth one in the list
                        if (institutes.size() > 3) {
                            // The minimum is parsed from the institute's minPay string, so it must
                            // hold an integer. For example, amount 5000 against minPay "1000"
                            // proceeds, while 500 shows the mess_charity snackbar.
                            if (Integer.parseInt(mablagh.getText().toString()) >= Integer.parseInt(institutes.get(3).getminPay())) {
                                mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                                Bundle bundle = new Bundle();
                                bundle.putInt("Price", Integer.parseInt(mablagh.getText().toString()));
                                bundle.putString("Institute", institutes.get(3).getcharityName());
                                mFirebaseAnalytics.logEvent("PayCharityAction", bundle);

                                Map<String, String> attributes = new HashMap<>();
                                attributes.put("Price", mablagh.getText().toString());
                                Metrix.getInstance().newEvent("Pay_Charity", attributes);
                                // Revenue is reported in IRR, with the typed amount as a double
                                // and the phone number read from the local database.
                                Metrix.getInstance().newRevenue("PriceTest", Double.valueOf(mablagh.getText().toString()), MetrixCurrency.IRR, myUser.getPhone());
                                // Every {PRICE} in the template is replaced by the typed amount
                                // and every '#' is removed. For a template such as "*123*{PRICE}#"
                                // and amount "5000", this gives "*123*5000".
                                String ussd = institutes.get(3).getussdCode().replace("{PRICE}", mablagh.getText().toString()).replace("#", "");

                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                // The single trailing '#' is added percent-encoded, because a raw
                                // '#' in a tel: URI would be parsed as the start of a fragment and
                                // cut from the number. The example above becomes
                                // "tel:*123*5000%23".
                                intent.setData(Uri.parse("tel:" + ussd + Uri.encode("#")));
                                // ACTION_DIAL only fills the number into the dialer and leaves the
                                // call to the user. onBackPressed runs right after the dialer is
                                // started.
                                startActivity(intent);
                                onBackPressed();
                            } else {

                                // Uses a Snackbar with empty text as a frame: its padding is
                                // cleared and the custom_toast view is inserted at index 0 to
                                // carry the message. This branch anchors it to r_layout, while the
                                // others use mDrawer_layout.
                                Snackbar s = Snackbar.make(findViewById(R.id.r_layout), "", Snackbar.LENGTH_LONG);
                                Snackbar.SnackbarLayout lay = (Snackbar.SnackbarLayout) s.getView();
                                View snackView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_toast, null, false);
                                TextView txt = snackView.findViewById(R.id.txtCustomToast);
                                txt.setText(getString(R.string.mess_charity));
                                lay.setPadding(0, 0, 0, 0);
                                lay.addView(snackView, 0);
                                s.show();

                            }
                        } else {

                            // Reached when fewer than four institutes are loaded, so there is no
                            // index 3 to fall back on; a fixed message is shown instead.
                            Snackbar s = Snackbar.make(findViewById(R.id.r_layout), "", Snackbar.LENGTH_LONG);
                            Snackbar.SnackbarLayout lay = (Snackbar.SnackbarLayout) s.getView();
                            View snackView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_toast, null, false);
                            TextView txt = snackView.findViewById(R.id.txtCustomToast);
                            txt.setText("خطا در دریافت اطلاعات از خیریه ها، لطفا مجددا تلاش کنید...");
                            lay.setPadding(0, 0, 0, 0);
                            lay.addView(snackView, 0);
                            s.show();
                        }

                    } else {
                        // selectPos indexes the current institutes. A refresh that replaces institutes after a
                        // pick changes which institute this position names.
                        if (Integer.parseInt(mablagh.getText().toString()) >= Integer.parseInt(institutes.get(selectPos).getminPay())) {
                            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                            Bundle bundle = new Bundle();
                            bundle.putInt("Price", Integer.parseInt(mablagh.getText().toString()));
                            bundle.putString("Institute", institutes.get(selectPos).getcharityName());
                            mFirebaseAnalytics.logEvent("PayCharityAction", bundle);

                            Map<String, String> attributes = new HashMap<>();
                            attributes.put("Price", mablagh.getText().toString());
                            Metrix.getInstance().newEvent("Pay_Charity", attributes);
                            Metrix.getInstance().newRevenue("PriceTest", Double.valueOf(mablagh.getText().toString()), MetrixCurrency.IRR, myUser.getPhone());

                            String ussd = institutes.get(selectPos).getussdCode().replace("{PRICE}", mablagh.getText().toString()).replace("#", "");

                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + ussd + Uri.encode("#")));
                            startActivity(intent);
                            onBackPressed();
                        } else {

                            // Same custom snackbar as above, shown when the amount is below the
                            // chosen institute's minimum.
                            Snackbar s = Snackbar.make(findViewById(R.id.mDrawer_layout), "", Snackbar.LENGTH_LONG);
                            Snackbar.SnackbarLayout lay = (Snackbar.SnackbarLayout) s.getView();
                            View snackView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_toast, null, false);
                            TextView txt = snackView.findViewById(R.id.txtCustomToast);
                            txt.setText(getString(R.string.mess_charity));
                            lay.setPadding(0, 0, 0, 0);
                            lay.addView(snackView, 0);
                            s.show();

                        }
                    }
                } else {
                    // Same custom snackbar, shown when the amount has fewer than three characters.
                    Snackbar s = Snackbar.make(findViewById(R.id.mDrawer_layout), "", Snackbar.LENGTH_LONG);
                    Snackbar.SnackbarLayout lay = (Snackbar.SnackbarLayout) s.getView();
                    View snackView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_toast, null, false);
                    TextView txt = snackView.findViewById(R.id.txtCustomToast);
                    txt.setText(getString(R.string.mess_charity));
                    lay.setPadding(0, 0, 0, 0);
                    lay.addView(snackView, 0);
                    s.show();
                }
            }
        });

        // Opens the picker: the keyboard is hidden, the summary row is swapped for the popup, and
        // avi_home and the clickPage overlay are shown. avi_home is hidden again only on the
        // successful-fetch path.
        ttx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                ttx.setVisibility(View.GONE);
                pop.setVisibility(View.VISIBLE);
                avi_home.setVisibility(View.VISIBLE);
                clickPage.setVisibility(View.VISIBLE);
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // A stored count of 0 means nothing is cached, so the list is fetched. Otherwise
                // the cache is loaded only while institutes is still empty.
                if (preferences.getInt("InstitueSize", 0) == 0) {
                    // With nothing cached, a fetch is started; its success handler sets the
                    // adapter once the list arrives.
                    getDataFromServer();
                } else {
                    if (institutes.size() == 0) {
                        // Each cached entry is decoded from its JSON string and appended. The
                        // adapter is rebuilt and set on every pass, so after the loop the list
                        // shows all cached entries.
                        for (int i = 0; i < preferences.getInt("InstitueSize", 0); i++) {
                            Gson gson = new Gson();
                            String json = preferences.getString("Institue" + i, "");
                            institutes.add(gson.fromJson(json, charityInistitute.class));
                            adapter = new ListInstituteAdapter(getApplicationContext(), institutes);
                            list.setAdapter(adapter);
                        }
                    } else {
                        // The list is already loaded, so only a new adapter over it is set.
                        adapter = new ListInstituteAdapter(getApplicationContext(), institutes);
                        list.setAdapter(adapter);
                    }
                }

            }
        });

        // Tapping the overlay closes the popup and leaves selectPos as it was.
        clickPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ttx.setVisibility(View.VISIBLE);
                pop.setVisibility(View.GONE);
                clickPage.setVisibility(View.GONE);

            }
        });

        // position is used directly as an index into institutes, because the adapter is built over
        // that same list. The tapped name is shown in textClick and recorded in selectPos.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ttx.setVisibility(View.VISIBLE);
                pop.setVisibility(View.GONE);
                clickPage.setVisibility(View.GONE);
                textClick.setText(institutes.get(position).getcharityName());
                selectPos = position;
            }
        });

        // Fetches at creation, so the list may already be loaded before the picker is first
        // opened.
        getDataFromServer();
    }

    /**
     * Set on the first unsuccessful response to allow one retry. Nothing shown resets it, so any
     * later unsuccessful response in this activity goes straight to the cache.
     */
    boolean flag = false;

    /**
     * Does nothing when no view has focus; otherwise it hides the keyboard using the focused
     * view's window token.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Queues the request and returns at once, so the returned list is whatever institutes held when the
     * call was queued. A successful response later assigns a new list to institutes, so the value
     * returned here does not reflect it.
     */
    public ArrayList<charityInistitute> getDataFromServer() {
        mApiService = UtilsApi.getAPIService();
        // The endpoint is the stored base URL plus "api/Charity", and the stored token is sent
        // with a "bearer " prefix.
        final String upUrl = SharedPrefManager.getUrl(getApplicationContext()) + "api/Charity";

        // On Android, Retrofit delivers these callbacks on the main thread, so they can update the
        // views directly.
        mApiService.getInstitute("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), upUrl).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JSONObject object = null;
                    try {
                        // The Gson JsonObject body is serialised to a string and re-read as an
                        // org.json JSONObject so its "data" array can be pulled out.
                        object = new JSONObject(new Gson().toJson(response.body()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONArray dataArray;
                    try {
                        dataArray = object.getJSONArray("data");

                        Type listType = new TypeToken<List<charityInistitute>>() {
                        }.getType();
                        // The "data" array is deserialised into a list of institutes through a
                        // TypeToken and assigned to the field, replacing the previous list.
                        institutes = new Gson().fromJson(String.valueOf(dataArray), listType);

                        adapter = new ListInstituteAdapter(getApplicationContext(), institutes);

                        // Only a non-empty result is shown and cached. An empty one leaves the old
                        // cache and the avi_home view as they were.
                        if (institutes.size() > 0) {
                            list.setAdapter(adapter);

                            // replace the cached institutes with the fresh list
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            SharedPreferences.Editor prefsEditor = preferences.edit();
                            // Old keys are removed up to the old count before the new ones are
                            // written, so a shorter list leaves no stale entries. With 6 old and 4
                            // new, keys 0 to 5 are removed and 0 to 3 rewritten.
                            for (int i = 0; i < preferences.getInt("InstitueSize", 0); i++) {
                                prefsEditor.remove("Institue" + i).apply();
                            }
                            for (int i = 0; i < institutes.size(); i++) {
                                Gson gson = new Gson();
                                String json = gson.toJson(institutes.get(i));
                                prefsEditor.putString("Institue" + i, json);
                                prefsEditor.apply();
                            }
                            // The count is written last; the picker and both fallbacks read it to
                            // know how many "Institue"+i keys to load.
                            prefsEditor.putInt("InstitueSize", institutes.size()).apply();
                            avi_home.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // retry once, then fall back to the cached list
                    if (!flag) {
                        // The flag is set before the retry, so a second unsuccessful response
                        // takes the cache branch instead of retrying again.
                        flag = true;
                        getDataFromServer();
                    } else {

                        // Cached entries are appended to whatever institutes already holds.
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        for (int i = 0; i < preferences.getInt("InstitueSize", 0); i++) {
                            Gson gson = new Gson();
                            String json = preferences.getString("Institue" + i, "");
                            institutes.add(gson.fromJson(json, charityInistitute.class));
                        }
                        // The adapter is replaced only when something was loaded, so an empty
                        // cache leaves the list as it was.
                        if (institutes.size() > 0) {
                            adapter = new ListInstituteAdapter(getApplicationContext(), institutes);
                            list.setAdapter(adapter);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {

                // Handles transport failures, for which Retrofit calls onFailure. With no cache, a
                // fixed message is shown through Util.customLayout, and the loop below then adds
                // nothing. Otherwise cached entries are appended to institutes as in the retry
                // fallback.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                if (preferences.getInt("InstitueSize", 0) == 0) {
                    Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "برای مشاهده ی لیست خیریه ها، اینترنت خود را روشن کنید...");
                }
                for (int i = 0; i < preferences.getInt("InstitueSize", 0); i++) {
                    Gson gson = new Gson();
                    String json = preferences.getString("Institue" + i, "");
                    institutes.add(gson.fromJson(json, charityInistitute.class));
                }
                if (institutes.size() > 0) {
                    adapter = new ListInstituteAdapter(getApplicationContext(), institutes);
                    list.setAdapter(adapter);
                }
            }
        });

        return institutes;
    }
}
