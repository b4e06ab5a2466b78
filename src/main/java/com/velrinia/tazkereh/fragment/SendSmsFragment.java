/*
 * Runs the SMS-code step of sign-in: five one-character boxes collect the code, a 60-second
 * countdown limits entry, and the user can resend the code or go back to edit the phone number.
 * Every box's TextWatcher rebuilds the shared pinCode from all five boxes and dims or lights the
 * submit button, while key listeners and the controlCursor counter move focus back on backspace.
 * Submitting sends phone and code to the login API; on success the tokens go to the local database
 * and shared preferences, then getNameFromServer uses that stored token to open MainActivity or
 * EnterNameFragment. The static countDownTimer is shared state: CountDownStart replaces it,
 * onFinish disables the boxes until a resend re-enables them, and leaving the screen cancels it.
 */
package com.velrinia.tazkereh.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.LogInModel;
import com.velrinia.tazkereh.model.RegisterModel;
import com.velrinia.tazkereh.model.UserData;
import com.velrinia.tazkereh.notificationSami.getDataFromService;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.service_syncserver_m.GetHadisDataIntentService;
import com.velrinia.tazkereh.service_syncserver_m.OldVersionGetDataService;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.FontUtilNumber;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.velrinia.tazkereh.util.UtilsApi;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendSmsFragment extends Fragment {

    private static final String TAG = SendSmsFragment.class.getName();
    /**
     * The code boxes in reading order; pinCode is always concatenated num1 through num5, so a
     * digit's position in the code is its box index.
     */
    private EditText num1, num2, num3, num4, num5;
    TextView editNumber, errorMess;
    ImageView registerBg;
    TextView expireTime, registertext;
    AVLoadingIndicatorView loading;
    MyDatabaseHelper myUser;
    RelativeLayout registerlayout;
    /**
     * Static, so it is shared by every instance of this fragment; each CountDownStart call
     * overwrites the reference, and the edit-number and login-success paths cancel whatever it
     * currently points to.
     */
    public static CountDownTimer countDownTimer;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * pinCode is the joined text of all five boxes as of the last afterTextChanged. controlCursor
     * is read only through length(), so the characters appended to it do not matter; length 4 is
     * the trigger for moving focus back one box.
     */
    String pinCode = "", controlCursor = "";
    String name = "";

    private BaseApiService mApiService;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_send_sms, container, false);
        init(view);
        Constants.checkFragment = 2;
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // Logs an analytics event named SendSmsFragment with sms=1 each time the view is created.
        Bundle bundle = new Bundle();
        bundle.putInt("sms", 1);
        mFirebaseAnalytics.logEvent("SendSmsFragment", bundle);
        setMyTypeface();
        // A fresh 60-second window starts every time the view is created, so returning to this
        // screen resets the timer.
        CountDownStart();
        return view;
    }

    public void init(View view) {

        // Later calls use myUser.getUserData().get(0) for the phone, so a stored user row must
        // already exist or those calls throw.
        myUser = new MyDatabaseHelper(getContext());
        mApiService = UtilsApi.getAPIService();
        num1 = view.findViewById(R.id.num1);
        num2 = view.findViewById(R.id.num2);
        num3 = view.findViewById(R.id.num3);
        num4 = view.findViewById(R.id.num4);
        num5 = view.findViewById(R.id.num5);
        loading = view.findViewById(R.id.loading);
        registerBg = view.findViewById(R.id.bg_register);
        registertext = view.findViewById(R.id.register);
        expireTime = view.findViewById(R.id.expireTime);
        errorMess = view.findViewById(R.id.error_mess);
        editNumber = view.findViewById(R.id.editnumber);
        registerlayout = view.findViewById(R.id.layout);

        // Builds the label from the editPhone string plus the phone held in
        // LogInFragment.userPhone, e.g. "<editPhone> (0912...)", and underlines the whole range so
        // it reads as a link.
        String text = new String(getContext().getResources().getString(R.string.editPhone) + " (" + LogInFragment.userPhone + ")");
        SpannableString content = new SpannableString(text);
        content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        editNumber.setText(content);

        // Each backspace listener returns false, so the EditText still performs its normal
        // deletion after the handler runs. The handler does not filter by key action, so one DEL
        // press delivers both a down and an up event, each appending a character to controlCursor.
        num1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    controlCursor = controlCursor + "2";
                    // Clearing num1 here fires its TextWatcher, which rewrites controlCursor
                    // through onTextChanged before the length checks below run.
                    num1.setText("");

                    // num1 is the first box, so both branches keep focus on num1 and only reset
                    // the counter.
                    if (num1.getText().length() == 0 && pinCode.length() == 2) {
                        num1.requestFocus();
                        controlCursor = "";
                    }
                    if (controlCursor.length() == 4) {
                        num1.requestFocus();
                        controlCursor = "";
                    }

                }
                return false;
            }
        });
        //بک اسپیس فقط نامبر2
        num2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    Log.e("REW", "1");
                    // Trace for an empty num2 after earlier edits: suppose onTextChanged left
                    // controlCursor as "00" (length 2). The down event makes it length 3 and the
                    // up event length 4, which moves focus to num1 and resets the counter to "".
                    controlCursor = controlCursor + "2";

                    // pinCode.length() counts characters across all five boxes, not just this one;
                    // this branch fires when num2 is empty and the code holds exactly two
                    // characters elsewhere.
                    if (num2.getText().length() == 0 && pinCode.length() == 2) {
                        num1.requestFocus();
                        controlCursor = "";
                    }
                    if (controlCursor.length() == 4) {
                        num1.requestFocus();
                        controlCursor = "";
                    }
                }
                return false;
            }
        });
        //بک اسپیس در باکس 3 تا 5  ادامه
        num3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    controlCursor = controlCursor + "3";

                    // Same pattern as num2, one box later: an empty num3 with a three-character
                    // code, or a fourth counted character, sends focus to num2.
                    if (num3.getText().length() == 0 && pinCode.length() == 3) {
                        num2.requestFocus();
                        controlCursor = "";
                    }
                    if (controlCursor.length() == 4) {
                        num2.requestFocus();
                        controlCursor = "";
                    }
                }
                return false;
            }
        });
        num4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    controlCursor = controlCursor + "3";

                    // An empty num4 with a four-character code, or the counter reaching length 4,
                    // sends focus back to num3.
                    if (num4.getText().length() == 0 && pinCode.length() == 4) {
                        num3.requestFocus();
                        controlCursor = "";
                    }
                    if (controlCursor.length() == 4) {
                        num3.requestFocus();
                        controlCursor = "";
                    }

                }
                return false;
            }
        });
        num5.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    controlCursor = controlCursor + "2";

                    // An empty num5 with a five-character code, or the counter reaching length 4,
                    // sends focus back to num4.
                    if (num5.getText().length() == 0 && pinCode.length() == 5) {
                        num4.requestFocus();
                        controlCursor = "";
                    }

                    if (controlCursor.length() == 4) {
                        num4.requestFocus();
                        controlCursor = "";
                    }

                }
                return false;
            }
        });

        //ویرایش شماره همراه
        editNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the shared timer before switching screens, so its onTick and onFinish
                // stop writing to this fragment's views once it is replaced.
                if (!expireTime.getText().equals(R.string.resendSms))
                    countDownTimer.cancel();

                try {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Reflective creation can throw, and getActivity() is null if the fragment is
                    // detached; both cases fall into the catch, which only logs and leaves the
                    // user on this screen.
                    LogInFragment fragment = LogInFragment.class.newInstance();
                    transaction.replace(R.id.fragment_holder, fragment, LogInFragment.class.getName());
                    transaction.commit();
                } catch (Exception e) {
                    Log.e(TAG, " problem is:", e);
                }
            }
        });

        // The five watchers share one shape. beforeTextChanged clears any red error tint, so any
        // edit removes the error state. onTextChanged stores start and count as digits, e.g.
        // typing into an empty box gives "01". afterTextChanged rebuilds pinCode and sets the
        // button alpha to 1 only at exactly five characters, otherwise 0.5.
        num1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                CorrectData();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                controlCursor = "" + start + count;
            }


            @Override
            public void afterTextChanged(Editable s) {
                pinCode = num1.getText().toString() + num2.getText().toString() + num3.getText().toString() + num4.getText().toString() + num5.getText().toString();

                if (pinCode.length() == 5)
                    registerBg.setAlpha((float) 1);
                else
                    registerBg.setAlpha((float) 0.5);

                // Only a non-empty num1 advances focus; deleting its character leaves focus where
                // it is.
                if (s.length() > 0)
                    num2.requestFocus();
            }
        });
        num2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                CorrectData();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                controlCursor = "" + start + count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                pinCode = num1.getText().toString() + num2.getText().toString() + num3.getText().toString() + num4.getText().toString() + num5.getText().toString();
                if (pinCode.length() == 5)
                    registerBg.setAlpha((float) 1);
                else
                    registerBg.setAlpha((float) 0.5);

                // This pulls a lone character back into num1 when this box holds the only
                // character of the whole code. For example, typing 7 into num2 first gives pinCode
                // "7". num1.setText("7") fires num1's watcher, which sees "77" and focuses num2.
                // Then num2.setText("") fires this watcher again with pinCode "7" and an empty
                // num2, so neither branch runs.
                if (pinCode.length() == 1 && num2.getText().toString().length() > 0) {
                    num1.setText(s.toString());
                    num2.setText("");
                } else if (num2.getText().toString().length() > 0)
                    num3.requestFocus();
            }
        });
        num3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                CorrectData();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                controlCursor = "" + start + count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                pinCode = num1.getText().toString() + num2.getText().toString() + num3.getText().toString() + num4.getText().toString() + num5.getText().toString();

                if (pinCode.length() == 5)
                    registerBg.setAlpha((float) 1);
                else
                    registerBg.setAlpha((float) 0.5);

                // Same lone-character rule as num2: a first character typed into num3 is moved
                // into num1. Otherwise a filled num3 advances focus to num4.
                if (pinCode.length() == 1 && num3.getText().toString().length() > 0) {
                    num1.setText(s.toString());
                    num3.setText("");
                } else if (num3.getText().toString().length() > 0)
                    num4.requestFocus();

            }
        });
        num4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                CorrectData();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                controlCursor = "" + start + count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                pinCode = num1.getText().toString() + num2.getText().toString() + num3.getText().toString() + num4.getText().toString() + num5.getText().toString();

                if (pinCode.length() == 5)
                    registerBg.setAlpha((float) 1);
                else
                    registerBg.setAlpha((float) 0.5);

                // Same lone-character rule, applied to num4; a filled num4 otherwise advances
                // focus to num5.
                if (pinCode.length() == 1 && num4.getText().toString().length() > 0) {
                    num1.setText(s.toString());
                    num4.setText("");
                } else if (num4.getText().toString().length() > 0)
                    num5.requestFocus();

            }
        });
        num5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                CorrectData();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                controlCursor = "" + start + count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                pinCode = num1.getText().toString() + num2.getText().toString() + num3.getText().toString() + num4.getText().toString() + num5.getText().toString();

                if (pinCode.length() == 5)
                    registerBg.setAlpha((float) 1);
                else
                    registerBg.setAlpha((float) 0.5);

                // num5 is the last box, so after the lone-character check there is nowhere further
                // to move focus.
                if (pinCode.length() == 1 && num5.getText().toString().length() > 0) {
                    num1.setText(s.toString());
                    num5.setText("");
                }
            }
        });


        //ارسال مجدد کد
        expireTime.setOnClickListener(clickedView -> {
            // The label shows resendSms only after onFinish has run; while the timer ticks it
            // shows mm:ss, so taps during the countdown do nothing. A resend restarts the
            // countdown and re-enables the boxes that onFinish disabled.
            if (expireTime.getText().toString().contains(getString(R.string.resendSms))) {
                sendRequestSms(myUser.getUserData().get(0).getPhone(), "");
                CountDownStart();
                num1.setClickable(true);
                num2.setClickable(true);
                num3.setClickable(true);
                num4.setClickable(true);
                num5.setClickable(true);
                num1.setEnabled(true);
                num2.setEnabled(true);
                num3.setEnabled(true);
                num4.setEnabled(true);
                num5.setEnabled(true);
            }
        });


        // Submission uses the pinCode field from the last watcher run and goes ahead only with
        // connectivity and exactly five characters. The loader is shown, the button is dimmed, and
        // its label is cleared until sendRequestLogin's callback restores them.
        registerlayout.setOnClickListener(clickedView -> {
            errorMess.setVisibility(View.GONE);
            if (Util.isConnected()) {
                if (smsValidator(pinCode)) {
                    loading.show();
                    loading.setVisibility(View.VISIBLE);
                    registerBg.setAlpha((float) 0.5);
                    registertext.setText("");
                    sendRequestLogin(myUser.getUserData().get(0).getPhone(), pinCode);
                }
            } else {
                Toast.makeText(getContext(), getResources().getString(R.string.checkInternetConnection), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Applies the same regular number font from the FontUtilNumber singleton to every box.
     */
    public void setMyTypeface() {

        num1.setTypeface(FontUtilNumber.getInstance(getContext()).getRegularFont());
        num2.setTypeface(FontUtilNumber.getInstance(getContext()).getRegularFont());
        num3.setTypeface(FontUtilNumber.getInstance(getContext()).getRegularFont());
        num4.setTypeface(FontUtilNumber.getInstance(getContext()).getRegularFont());
        num5.setTypeface(FontUtilNumber.getInstance(getContext()).getRegularFont());
    }

    /**
     * Reads the boxes directly into a local variable that shadows the pinCode field, and submits
     * without the length check or loading state used by the submit button.
     */
    public void CheckCode() {
        errorMess.setVisibility(View.GONE);
        String pinCode = num1.getText().toString() + num2.getText().toString() + num3.getText().toString() + num4.getText().toString() + num5.getText().toString();
        sendRequestLogin(myUser.getUserData().get(0).getPhone(), pinCode);
    }

    /**
     * Posts a RegisterModel built from the phone alone. A successful response starts a new
     * countdown; a failed call produces no message and no UI change.
     */
    public void sendRequestSms(String phone, String code) {

        mApiService.resendRequest(new RegisterModel(phone)).enqueue(new Callback<RegisterModel>() {
            @Override
            public void onResponse(@NonNull Call<RegisterModel> call, @NonNull Response<RegisterModel> response) {
                if (response.isSuccessful()) {
                    CountDownStart();
                }
            }

            @Override
            public void onFailure(@NonNull Call<RegisterModel> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * On a successful response, the token, its expiry, the refresh token and its expiry are stored
     * before getNameFromServer runs. That order is required because getNameFromServer reads the
     * authorization token from SharedPrefManager to build its bearer header.
     */
    public void sendRequestLogin(String phone, String code) {

        mApiService.loginRequest(new LogInModel(phone, code)).enqueue(new Callback<LogInModel>() {
            @Override
            public void onResponse(@NonNull Call<LogInModel> call, @NonNull Response<LogInModel> response) {
                if (response.isSuccessful()) {
                    SaveUserToken("" + response.body().getToken());
                    SharedPrefManager.setTokenAuthorization(getContext(), response.body().getToken());

                    SharedPrefManager.setString(App.myContext, "token", response.body().getToken());
                    SharedPrefManager.setString(App.myContext, "token_expire", response.body().getExpiration());
                    SharedPrefManager.setString(App.myContext, "refresh_token", response.body().refresh);
                    SharedPrefManager.setString(App.myContext, "refresh_expire", response.body().getRefreshExpire());
                    SharedPrefManager.setPrefGuest(getContext(), false);
                    getNameFromServer();

                    if (!expireTime.getText().equals(R.string.resendSms))
                        countDownTimer.cancel();
                    // Both background services start only after a successful login, when the new
                    // token is already stored.
                    getActivity().startService(new Intent(getContext(), getDataFromService.class));
                    getActivity().startService(new Intent(getContext(), OldVersionGetDataService.class));
                } else {
                    // For a non-success HTTP response, the loader is hidden and the button label
                    // cleared at submit is restored. If the HTTP message contains "Timeout", a
                    // toast is shown as well.
                    loading.hide();
                    loading.setVisibility(View.GONE);
                    registerBg.setAlpha((float) 1);
                    registertext.setText("ثبت");
                    if (response.message().contains("Timeout"))
                        Toast.makeText(getContext(), "زمان شما به پایان رسیده است، دوباره تلاش کنید...", Toast.LENGTH_SHORT).show();

                    // Tints all boxes red and shows the error message. The button ends at alpha
                    // 0.5 until the next edit, when a watcher recomputes alpha from the code
                    // length.
                    WrongData();
                    errorMess.setVisibility(View.VISIBLE);
                    registerBg.setAlpha((float) 0.5);
                }

            }

            // A transport failure only restores the button state and shows the connection toast;
            // unlike a rejected code, the boxes are not tinted red.
            @Override
            public void onFailure(@NonNull Call<LogInModel> call, @NonNull Throwable t) {
                Toast.makeText(getContext(), getString(R.string.checkInternetConnection), Toast.LENGTH_SHORT).show();
                loading.hide();
                loading.setVisibility(View.GONE);
                registerBg.setAlpha((float) 1);
                registertext.setText("ثبت");
            }
        });
    }

    /**
     * Starts GetHadisDataIntentService with extras title=hadisReminder and type=update.
     */
    private void getHadisData() {
        Intent intent = new Intent(getContext(), GetHadisDataIntentService.class);
        intent.putExtra("title", "hadisReminder");
        intent.putExtra("type", "update");
        getContext().startService(intent);
    }

    /**
     * mutate() gives each box its own drawable state, so the red color filter does not spread to
     * other views sharing the same background resource.
     */
    public void WrongData() {
        num1.getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.red), PorterDuff.Mode.SRC_ATOP);
        num2.getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.red), PorterDuff.Mode.SRC_ATOP);
        num3.getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.red), PorterDuff.Mode.SRC_ATOP);
        num4.getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.red), PorterDuff.Mode.SRC_ATOP);
        num5.getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.red), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Every beforeTextChanged calls this, so it runs on each edit in any box, restoring the normal
     * color_text tint on all five and hiding the error message.
     */
    public void CorrectData() {
        num1.getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.color_text), PorterDuff.Mode.SRC_ATOP);
        num2.getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.color_text), PorterDuff.Mode.SRC_ATOP);
        num3.getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.color_text), PorterDuff.Mode.SRC_ATOP);
        num4.getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.color_text), PorterDuff.Mode.SRC_ATOP);
        num5.getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.color_text), PorterDuff.Mode.SRC_ATOP);
        errorMess.setVisibility(View.GONE);
    }

    /**
     * Places s in the first free slot, taken as index pinCode.length(), and focuses the box after
     * it. When the typed box i lies past that slot (i - 1 > pinCode.length()), box i is also
     * cleared. For example, with pinCode "12" and "5" typed into box 5, 4 > 2, so num3 gets "5",
     * focus moves to num4 and num5 is emptied. With a full five-character code, no slot is filled.
     */
    public void checkEmptyField(String s, int i) {
        if (i - 1 > pinCode.length()) {
            if (pinCode.length() == 0) {
                num2.requestFocus();
                // Each setText here fires that box's TextWatcher, which rebuilds pinCode before
                // the switch below runs; the else-if chain ensures only one slot is written.
                num1.setText(s);
            } else if (pinCode.length() == 1) {
                num3.requestFocus();
                num2.setText(s);
            } else if (pinCode.length() == 2) {
                num4.requestFocus();
                num3.setText(s);
            } else if (pinCode.length() == 3) {
                num5.requestFocus();
                num4.setText(s);
            } else if (pinCode.length() == 4) {
                num5.setText(s);
            }

            switch (i) {
                case 2:
                    num2.setText("");
                    break;
                case 3:
                    num3.setText("");
                    break;
                case 4:
                    num4.setText("");
                    break;
                case 5:
                    num5.setText("");
                    break;
            }

        } else {
            if (pinCode.length() == 0) {
                num2.requestFocus();
                num1.setText(s);
            } else if (pinCode.length() == 1) {
                num3.requestFocus();
                num2.setText(s);
            } else if (pinCode.length() == 2) {
                num4.requestFocus();
                num3.setText(s);
            } else if (pinCode.length() == 3) {
                num5.requestFocus();
                num4.setText(s);
            } else if (pinCode.length() == 4) {
                num5.setText(s);
            }
        }
    }

    /**
     * Writes the token to the user row keyed "0" through MyDatabaseHelper; updateName below
     * targets the same row.
     */
    public void SaveUserToken(String token) {
        myUser.updateUserToken("0", token);
    }

    public void updateName(String name) {
        myUser.updateName("0", name);
    }

    /**
     * Formats a second count as mm:ss with two-digit padding, e.g. 59 gives "00:59" and 60 gives
     * "01:00". Minutes are taken within the hour, which the 60-second timer never exceeds.
     */
    private String getTime(int second) {
        int hours = second / 3600;
        int minutes = (second % 3600) / 60;
        int seconds = second % 60;
        return String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
    }

    /**
     * A 60000 ms timer that ticks every 1000 ms. Each tick truncates the remaining milliseconds to
     * whole seconds, e.g. 59,400 ms becomes 59 and displays "00:59".
     */
    public void CountDownStart() {
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int progress = (int) (millisUntilFinished / 1000);
                expireTime.setText(getTime(progress));
            }

            @Override
            public void onFinish() {
                // getContext() is null once the fragment is detached, so the catch prevents a
                // crash if the timer finishes after the user has left; it prints the error
                // instead.
                try {
                    String text = new String(getContext().getResources().getString(R.string.resendSms));
                    SpannableString content = new SpannableString(text);
                    content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                    expireTime.setText(content);
                    // Disabling the boxes blocks code entry after expiry; the resend click handler
                    // turns them back on.
                    num1.setClickable(false);
                    num2.setClickable(false);
                    num3.setClickable(false);
                    num4.setClickable(false);
                    num5.setClickable(false);
                    num1.setEnabled(false);
                    num2.setEnabled(false);
                    num3.setEnabled(false);
                    num4.setEnabled(false);
                    num5.setEnabled(false);
                } catch (Exception e) {
                    System.out.println("Error " + e.getMessage());
                }
            }
        }.start();
    }

    /**
     * Accepts only an exact length of five, e.g. "1234" and "123456" both fail. The characters
     * themselves are not checked.
     */
    public boolean smsValidator(String code) {
        return code.length() == 5;
    }

    /**
     * Requests the user profile with "bearer " plus the token saved by sendRequestLogin. The body
     * is converted to JSON text with Gson, read with org.json to pull the "data" object, and then
     * mapped to UserData, whose fullName is stored in the name field.
     */
    public String getNameFromServer() {

        RetrofitClientNew retrofitClient = new RetrofitClientNew(getContext());
        retrofitClient.getmService().GetUserData("bearer " + SharedPrefManager.getTokenAuthorization(getContext())).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {

                    JSONObject jsonobject = null;
                    UserData userData;
                    try {
                        jsonobject = new JSONObject(new Gson().toJson(response.body()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject jsonObjectdata;
                    try {
                        jsonObjectdata = jsonobject.getJSONObject("data");
                        userData = new Gson().fromJson(String.valueOf(jsonObjectdata), UserData.class);
                        name = userData.fullName;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A name longer than one character, e.g. "ab", is saved and opens
                    // MainActivity. A null, empty or one-character name saves a single space and
                    // opens EnterNameFragment instead, so the user is asked for one.
                    if (name != null) {
                        if (name.length() > 1) {
                            updateName(name);
                            Intent i = new Intent(getContext(), MainActivity.class);
                            startActivity(i);
                        } else {
                            updateName(" ");
                            try {
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                EnterNameFragment fragment = EnterNameFragment.class.newInstance();
                                transaction.replace(R.id.fragment_holder, fragment, EnterNameFragment.class.getName());
                                transaction.commit();
                            } catch (Exception e) {
                                Log.e(TAG, " problem is:", e);
                            }
                        }
                    } else {
                        // Reached when fullName is missing from the response, so the same
                        // placeholder-and-EnterNameFragment path is taken.
                        updateName(" ");
                        try {
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            EnterNameFragment fragment = EnterNameFragment.class.newInstance();
                            transaction.replace(R.id.fragment_holder, fragment, EnterNameFragment.class.getName());
                            transaction.commit();
                        } catch (Exception e) {
                            Log.e(TAG, " problem is:", e);
                        }
                    }
                }
            }


            // By the time this failure fires, the tokens are already stored, but no navigation
            // happens; the user stays on this screen after the toast.
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Toast.makeText(getContext(), getString(R.string.checkInternetConnection), Toast.LENGTH_SHORT).show();
            }
        });
        // Returns the name field as it stands when the request is queued; the response callback
        // updates the field later.
        return name;
    }

}
