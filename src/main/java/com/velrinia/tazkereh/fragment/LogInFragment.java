/*
 * Runs the phone-number login screen. The user types a mobile number, keeps the privacy checkbox
 * ticked, and taps the receive-code layout; this asks the server for a code and swaps this screen
 * for SendSmsFragment. A text watcher copies the field into phone on every keystroke, and
 * loginValidity on that copy, together with the checkbox, decides whether the receive-code image
 * shows at full or dimmed alpha. A guest button instead stores guest details in the local
 * database, sets the guest preference and asks LogInActivity to start the main activity. Building
 * the view also starts a background download of events.json and a Firebase Remote Config fetch.
 */
package com.velrinia.tazkereh.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.LogInActivity;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.RegisterModel;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.FontUtil;
import com.velrinia.tazkereh.util.FontUtilNumber;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.velrinia.tazkereh.util.UtilsApi;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener only for the receive-code layout; every other view gets an
 * anonymous listener in initView.
 */
public class LogInFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so the number saved on a valid receive-code tap stays readable through getPhoneUser
     * from any instance after this fragment has been replaced.
     */
    public static String userPhone = "";
    private BaseApiService mApiService;
    private ImageView recieveCode;
    private RelativeLayout reciveCodelay;
    private EditText enterPhone;
    private FirebaseAnalytics mFirebaseAnalytics;
    private LinearLayout guest;
    CheckBox checkBox;
    TextView clickPrivacy;

    /**
     * Guard so the guest button acts once: the first guest tap sets it false and onResume sets it
     * back to true, so further taps before the next resume are ignored.
     */
    private boolean doubleClick = true;

    private static final float ALPHA_DIM_VALUE = 0.1f;
    /**
     * Latest text of the phone field, seeded from the database in initView and then kept in step
     * by the text watcher; loginValidity and onClick read this copy, not the field.
     */
    private String phone = "";
    private MyDatabaseHelper myUser;

    private static final String TAG = LogInFragment.class.getName();


    @Override
    public void onResume() {
        super.onResume();
        // Re-arms the guest button each time the fragment comes back to the foreground.
        doubleClick = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        setHasOptionsMenu(true);
        view = inflater.inflate(R.layout.fragment_login, container, false);
        myUser = new MyDatabaseHelper(getContext());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        Bundle bundle = new Bundle();
        // Logs a LogInFragment analytics event every time the view is created, not once per
        // session.
        bundle.putInt("logIn", 1);
        mFirebaseAnalytics.logEvent("LogInFragment", bundle);
        initView(view);
        // requireNonNull makes a detached fragment fail here with a NullPointerException rather
        // than inside hideKeyboard.
        hideKeyboard(Objects.requireNonNull(getActivity()));
        Constants.checkFragment = 1;

        return view;

    }

    /**
     * Must run after inflation because it looks up every view, and after myUser is created because
     * it reads the stored phone; onCreateView keeps that order.
     */
    public void initView(final View view) {

        enterPhone = view.findViewById(R.id.enter_phone);
        recieveCode = view.findViewById(R.id.reciveCode);
        guest = view.findViewById(R.id.guest);
        reciveCodelay = view.findViewById(R.id.reciveCodelay);
        clickPrivacy = view.findViewById(R.id.txtClick);
        // The bitwise OR adds the underline flag while keeping the flags the view already had.
        clickPrivacy.setPaintFlags(clickPrivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        clickPrivacy.setTypeface(FontUtil.getInstance(getContext()).getRegularFont());

        checkBox = view.findViewById(R.id.check);
        // Starts ticked, so a stored valid number is enough to show the receive-code image at full
        // alpha at once.
        checkBox.setChecked(true);

        clickPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ViewDialog viewDialog = new ViewDialog();
                viewDialog.showDialog(getActivity());
            }
        });


        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Ticking restores full alpha only when the current phone copy is valid; unticking
                // always dims, whatever the number.
                if (isChecked) {
                    if (loginValidity(phone)) {
                        recieveCode.setAlpha(1);
                    }
                } else
                    recieveCode.setAlpha(0.3f);
            }
        });
        reciveCodelay.setOnClickListener(this);

        mApiService = UtilsApi.getAPIService();

        enterPhone.setTypeface(FontUtilNumber.getInstance(getContext()).getRegularFont());
        // A stored number longer than one character fills the field and the phone copy and shows
        // full alpha without a format check. The text watcher is attached further down, so this
        // setText does not run it. Otherwise the hint shows the accepted format: 11 characters
        // starting with 09.
        if (myUser.getPhone().length() > 1) {
            enterPhone.setText(myUser.getPhone());
            phone = myUser.getPhone();
            recieveCode.setAlpha(1);
        } else {
            enterPhone.setHint("09123456789");
        }
        // This call and fetchApi both start asynchronous work and return at once; nothing on this
        // screen waits for them.
        getEventJason();
        fetchApi();

        enterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // The copy is updated on every keystroke, before any check.
                phone = String.valueOf(charSequence);
                // The colour check starts at two characters: "08" turns red and "09" keeps the
                // normal colour, while a single character leaves the colour as it was.
                if (charSequence.length() > 1) {
                    if (!phone.startsWith("09")) {

                        enterPhone.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        enterPhone.setTextColor(getResources().getColor(R.color.color_text));

                    }


                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Runs after each edit. For example, typing the eleventh digit of 09123456789 with
                // the box ticked hides the keyboard and sets full alpha; deleting one digit leaves
                // ten characters and dims it again.
                if (loginValidity(phone) && checkBox.isChecked()) {
                    hideKeyboard(getActivity());
                    recieveCode.setAlpha(1);
                } else {
                    recieveCode.setAlpha(0.3f);
                }
            }
        });
        guest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap since the last onResume gets through.
                if (doubleClick) {
                    doubleClick = false;
                    SaveUserGuest();
                    SharedPrefManager.setPrefGuest(App.myContext, true);
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                    Bundle bundle = new Bundle();
                    bundle.putInt("guest", 1);
                    mFirebaseAnalytics.logEvent("GuestClick", bundle);
                    ((LogInActivity) getActivity()).StartMainActivity();
                }

            }
        });

        enterPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // The hint is cleared on focus and put back on blur; Android shows a hint only
                // while the field is empty.
                if (hasFocus) {

                    enterPhone.setHint("");
                } else {

                    enterPhone.setHint("09123456789");
                }
            }
        });
    }

    /**
     * Registers the number. On success it stores the number in the database and in preferences and
     * shows a toast that a 5-digit code was sent. On HTTP 409 it calls the resend endpoint when
     * connected and stores the number only in the database. Other error codes show nothing. Toasts
     * use App.myContext because onClick replaces this fragment right after enqueueing, so the
     * response may arrive once the fragment is gone.
     */
    public void sendRequest(final String phone) {
        mApiService.registerRequest(new RegisterModel(phone)).enqueue(new Callback<RegisterModel>() {

            @Override

            public void onResponse(Call<RegisterModel> call, Response<RegisterModel> response) {

                if (response.isSuccessful()) {
                    SaveUserPhone(phone);
                    Toast.makeText(App.myContext, "کد 5 رقمی به شماره " + phone + " ارسال شد", Toast.LENGTH_SHORT).show();
                    SharedPrefManager.setPhone(App.myContext, phone);

                } else if (response.code() == 409) {
                    if (Util.isConnected()) {
                        sendRequestSms(phone);
                        SaveUserPhone(phone);
                    } else {
                        Toast.makeText(App.myContext, App.myContext.getResources().getString(R.string.checkInternetConnection), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<RegisterModel> call, Throwable t) {

                // Network or conversion failure shows a generic server-connection error toast.
                Toast.makeText(App.myContext, "خطا در اتصال به سرور، لطفا مجددا تلاش کنید", Toast.LENGTH_SHORT).show();

            }


        });
    }

    /**
     * Downloads events.json from the media base URL saved in preferences into
     * App.path_save_Internal; every listener is empty, so progress, completion and errors are not
     * shown to the user.
     */
    public void getEventJason() {
        PRDownloader.download(SharedPrefManager.getUrlMedia(App.myContext) + "api/Download?filename=events.json", String.valueOf(App.path_save_Internal), "events.json")
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {

                    }

                    @Override
                    public void onError(com.downloader.Error error) {

                    }
                });
    }

    public void fetchApi() {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // With a 60-second minimum fetch interval, fetchAndActivate calls made within a minute of
        // the last fetch are served from the cached values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60)
                .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);


        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(getActivity(), new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                        }
                    }
                });
    }

    /**
     * Asks the server to resend the code for an already registered number; only a successful
     * response shows a toast, and other error codes stay silent.
     */
    public void sendRequestSms(final String phone) {
        mApiService.resendRequest(new RegisterModel(phone)).enqueue(new Callback<RegisterModel>() {
            @Override
            public void onResponse(Call<RegisterModel> call, Response<RegisterModel> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(App.myContext, " کد 5 رقمی به شماره " + phone + " ارسال شد", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RegisterModel> call, Throwable t) {
                Toast.makeText(App.myContext, "خطا در اتصال به سرور، لطفا مجددا تلاش کنید", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Writes the guest token values and the guest display name into the local user record before
     * the main activity starts.
     */
    public void SaveUserGuest() {
        myUser.updateUserToken("0", "0");
        myUser.updateName("0", "مهمان");
    }

    public void SaveUserPhone(String value) {
        myUser.updatePhone("0", value);
    }

    /**
     * Hides the soft keyboard for whichever view currently has focus; if nothing has focus it does
     * nothing.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.reciveCodelay:
                // Same gate as the text watcher, a valid number and a ticked box; otherwise the
                // tap is ignored without any message.
                if (loginValidity(phone) && checkBox.isChecked()) {
                    if (Util.isConnected()) {
                        userPhone = phone;
                        // Sends the field's current text, which the watcher keeps equal to phone,
                        // then swaps in SendSmsFragment without waiting for the server's answer.
                        sendRequest(enterPhone.getText().toString());
                        try {
                            // newInstance is reflective and throws checked exceptions, so a
                            // failure is only logged and this screen stays in place.
                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder,
                                    SendSmsFragment.class.newInstance(), SendSmsFragment.class.getName()).commit();
                        } catch (Exception e) {
                            Log.e(TAG, " problem is:", e);
                        }
                    } else
                        Toast.makeText(App.myContext, "اتصال به اینترنت را بررسی کنید...", Toast.LENGTH_SHORT).show();

                }

                break;
            default:
                break;

        }
    }

    public String getPhoneUser() {
        return userPhone;
    }

    /**
     * True only for a string of exactly 11 characters that begins with 09. For example,
     * "09123456789" passes, while "0912345678" (10 characters) and "98912345678" fail. Characters
     * after the prefix are not checked to be digits.
     */
    public boolean loginValidity(String phone) {

        return phone.startsWith("09") && phone.length() == 11;
    }

    /**
     * Inner class rather than static because the accept button writes to the fragment's checkBox.
     */
    public class ViewDialog {
        public void showDialog(Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable, so back or a touch outside closes the dialog without re-ticking the
            // checkbox.
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_privacy);
            TextView text = dialog.findViewById(R.id.txtPri);
            TextView linksText = dialog.findViewById(R.id.t);
            // Turns web addresses, emails and phone numbers in the second text view into tappable
            // links.
            Linkify.addLinks(linksText, Linkify.ALL);
            Button dialogButton = dialog.findViewById(R.id.accept);
            // Sets the fixed privacy policy text in code rather than from a string resource.
            text.setText("\n" +
                    "این صفحه مربوط به قوانین ، شرایط استفاده و سیاست حفظ حریم خصوصی (privacy policy)  اپلیکیشن تذکره می باشد.\n" +
                    "\n" +
                    "ما  متعهد به حفاظت از حریم شخصی کاربران اپلیکیشن تذکره هستیم. این خط مشی نحوه رفتار با اطلاعات دریافتی از کاربر را تعیین می کند.\n" +
                    "اگر  تصمیم به استفاده از خدمات ما گرفته اید، شیوه های حفظ حریم خصوصی شما (به عنوان کاربر و استفاده کننده از خدمات اپلیکیشن تذکره) در این خط مشی رازداری توضیح داده شده است و شما با توجه به آن موافقت خود را اعلام می کنید.ما سعی خواهیم کرد که اطلاعات کافی را در اختیار شما قرار دهیم تا بتوانید در مورد استفاده از خدمات ما و همچنین در مورد برخی اطلاعات دریافتی از شما مانند: نام و شماره تلفن تصمیم آگاهانه بگیرید.\n" +
                    "\n" +
                    "جمع  آوری و استفاده از اطلاعات\n" +
                    "برای  ایجاد یک تجربه بهتر و کامل تر در استفاده از خدمات اپلیکیشن تذکره ، ما برخی از اطلاعات شما را که توسط خودتان وارد شده است را جمع آوری و برای برخی از خدمات اپلیکیشن از آنها استفاده می کنیم. نکته مهم این که، ما فقط اطلاعاتی را جمع آوری می کنیم که برای استفاده از خدمات ضروری می دانیم.\n" +
                    "مجوزها\n" +
                    "در زیر می توانید لیست مجوزهای درخواستی در اپلیکیشن ما را مشاهده کنید:\n" +
                    "مکان\n" +
                    "در سرویس هایی مانند اوقات شرعی و مذهبی گردی ما می توانیم با استفاده از مکان و محل شما تشخیص دهیم که در چه ساعاتی از روز هشدار اذان را برای شما پخش کنیم و پیشنهادات مربوط به رویدادها و اماکن فرهنگی مذهبی مناسب با محل زندگی شما را برایتان نمایش دهیم.\n" +
                    " ذخیره سازی در External Storage\n" +
                    "باتوجه  به اینکه در برخی خدمات همانند دانلود محتوای صوتی و تصویری سرویس پیشواز نیاز به ذخیره سازی فایل های دانلود شده می باشد  ، این دسترسی از کاربر دریافت می شود.\n" +
                    "امنیت\n" +
                    "اطلاعات  شما در سرورهای امن ما نگهداری می شود و ما از این داده ها به عنوان دارایی های که باید حداکثر حفاظت از آنها وجود داشته باشد ، محافظت خواهیم کرد. \n" +
                    "\n" +
                    "عملیات  بازاریابی\n" +
                    "تیم  بازاریابی به منظور بررسی خواسته های مشتریان همواره در حال آنالیز برخی داده ها است تا باتوجه به علایق و نیازهای مشتری بتواند خدمات مناسبی ارایه دهد. این اطلاعات ممکن است از طرف برخی شرکت های دیگر (through third party products) جمع آوری  شود و می تواند شامل Google play ID, Push Notification ID, AD ID, Device Name, Phone Brand, و غیره باشد.\n" +
                    "\n" +
                    "اطلاعیه  عمومی\n" +
                    "با توجه به گسترش خدمات ممکن است محتوای مربوط به خط مشی و حریم خصوصی را به روز رسانی کنیم. این اقدام بلافاصله در این صفحه اطلاع رسانی خواهد شد.\n" +
                    "\n" +
                    "تماس  با ما\n" +
                    "اگر سوال یا پیشنهادی برای ما دارید لطفا از طریق ایمیل بخش پشتیبانی به آدرس support@contact.example  با ما در تماس باشید.");

            text.setTypeface(FontUtil.getInstance(getContext()).getRegularFont());
            dialogButton.setTypeface(FontUtil.getInstance(getContext()).getRegularFont());
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Accepting re-ticks the checkbox, which fires its change listener and
                    // restores full alpha when phone is valid.
                    checkBox.setChecked(true);
                }
            });

            dialog.show();

        }
    }

}
