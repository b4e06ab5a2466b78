/*
 * Lets the user set a name, prefilled from the local database, and sends it with the stored phone
 * number to a server through Retrofit. A text watcher keeps name, the register background's alpha
 * and the error star in step with typing. The keyboard's done action and a tap on lay both run the
 * same name check, connectivity test and request. On a successful response the name is saved
 * locally and MainActivity is started. Every response or failure hides the loading indicator and
 * shows the register label again.
 */
package com.velrinia.tazkereh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.RegisterModel;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.FontUtilNumber;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.wang.avi.AVLoadingIndicatorView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnterNameFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = EnterNameFragment.class.getName();
    private TextView txtRegister;
    private RelativeLayout lay;
    /**
     * Mirrors the text of enterName; it starts as the stored user name and is the value checkName
     * and sendRequest receive.
     */
    private String name = "";
    private EditText enterName;
    private BaseApiService mApiService;
    private FirebaseAnalytics mFirebaseAnalytics;
    private MyDatabaseHelper myUser;
    ImageView bgRegister;
    RelativeLayout main;
    /**
     * Swapped with txtRegister: shown while a request is in flight, hidden again by each callback
     * path.
     */
    AVLoadingIndicatorView loading;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_enter_name, container, false);
        myUser = new MyDatabaseHelper(getContext());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        Bundle bundle = new Bundle();
        bundle.putInt("entername", 1);
        mFirebaseAnalytics.logEvent("EnterNameFragment", bundle);

        Constants.checkFragment = 3;
        initView(view);
        return view;
    }


    public void initView(View v) {
        enterName = v.findViewById(R.id.enter_phone);
        txtRegister = v.findViewById(R.id.registerName);
        bgRegister = v.findViewById(R.id.bg_register);
        main= v.findViewById(R.id.main);
        loading = v.findViewById(R.id.loading);
        lay = v.findViewById(R.id.lay);
        mApiService = new RetrofitClientNew(getContext()).getmService();
        lay.setOnClickListener(this);
        enterName.setTypeface(FontUtilNumber.getInstance(getContext()).getRegularFont());
        // The field and name both start from the stored name, so submitting without typing sends
        // that stored value.
        enterName.setText(myUser.getUserName());
        name = myUser.getUserName();

        // Returning false leaves the editor action unconsumed, so the system's default handling
        // for the key still runs after the request starts.
        enterName.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (checkName(name)) {
                    if (Util.isConnected()) {
                        // The label is hidden and the spinner shown before the call, and they stay
                        // that way until a callback restores them.
                        loading.show();
                        loading.setVisibility(View.VISIBLE);
                        txtRegister.setVisibility(View.GONE);
                        sendRequest(name);
                    } else
                        Util.customLayout(App.myContext,main, "اتصال به اینترنت را بررسی کنید...");
                } else
                    Util.customLayout(App.myContext,main, "نامی وارد نشده است...");
            }
            return false;
        });

        enterName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only raises alpha here; afterTextChanged handles dropping it back when the field
                // empties.
                if (s.toString().length() > 0) {
                    bgRegister.setAlpha(1f);
                }
                // Updated on every change so both submit paths see the current text, not the text
                // from when the screen opened.
                name = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: deleting the last character gives length 0, so alpha goes to 0.5. A
                // text of " " keeps alpha 1 but fails checkName, so the red star appears.
                if (s.toString().length() == 0) {
                    bgRegister.setAlpha(0.5f);
                } else bgRegister.setAlpha(1f);
                if (checkName(name)) {
                    // All-zero ids clear any compound drawables, removing the star.
                    enterName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    enterName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.red_star, 0, 0, 0);
                }
            }
        });
    }

    /**
     * Called only from a successful server response, so the local name changes only after the
     * server accepts it.
     */
    public void SaveUserData() {
        myUser.updateName("0",name);
    }

    /**
     * True when the text is non-empty and not exactly one space. Examples: "" gives false, " "
     * gives false, "  " (two spaces) gives true, "x" gives true.
     */
    public boolean checkName(String name) {
        boolean change = false;
        if (name.length() > 0 && !name.equals(" ")) {
            change = true;
        }
        return change;
    }

    @Override
    public void onClick(View v) {
        // Only lay is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.lay:
                if (checkName(name)) {
                    if (Util.isConnected()) {
                        loading.show();
                        loading.setVisibility(View.VISIBLE);
                        txtRegister.setVisibility(View.GONE);
                        sendRequest(name);
                    } else
                        Util.customLayout(App.myContext,main, "اتصال به اینترنت را بررسی کنید...");
                } else
                    Util.customLayout(App.myContext,main, "نامی وارد نشده است...");
                break;
        }
    }

    /**
     * Builds the request from the given name and the phone read from the database, and adds the
     * token as a bearer Authorization value. enqueue returns at once and delivers the result to
     * the callback later.
     */
    public void sendRequest(String name) {
        RegisterModel registerModel = new RegisterModel();
        registerModel.setFullName(name);
        registerModel.setMobile(myUser.getPhone());
        mApiService.AddName("bearer " + SharedPrefManager.getTokenAuthorization(getContext()),registerModel).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Only a 2xx status counts; the response body is not read.
                if (response.isSuccessful()) {
                    Toast.makeText(App.myContext, "نام شما با موفقیت ذخیره شد...", Toast.LENGTH_SHORT).show();
                    // Saving happens even when the fragment is no longer attached. Only starting
                    // MainActivity is guarded by isAdded.
                    SaveUserData();
                    // A screen left before the answer came opens nothing.
                    if (isAdded()) {
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        startActivity(intent);
                    }
                    loading.hide();
                    loading.setVisibility(View.GONE);
                    txtRegister.setVisibility(View.VISIBLE);
                } else {
                    loading.hide();
                    loading.setVisibility(View.GONE);
                    txtRegister.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached when no HTTP response was obtained, for example a network error. The UI
                // is restored as in onResponse, and a toast is also shown.
                loading.hide();
                loading.setVisibility(View.GONE);
                txtRegister.setVisibility(View.VISIBLE);
                Toast.makeText(App.myContext, App.myContext.getString(R.string.checkInternetConnection), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
