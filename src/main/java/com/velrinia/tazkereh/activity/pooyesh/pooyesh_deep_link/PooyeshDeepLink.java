/*
 * Shows one campaign, fetched by the id passed in the launching Intent, and lets the user join it,
 * pay into it, open its financial report or share it. onCreate reads the campaignId extra and
 * wires the views, onStart hides the card and builds the DialogFactory, and onResume calls
 * getPooyeshItem. A successful fetch replaces the shared pooyeshDataModel field and then drives
 * setUI (colours, visibility and enabled state chosen by finished flag, status and type) followed
 * by setData (texts and progress). Click handlers read that same field, so they act on whatever
 * the last fetch stored. Joining a count-based campaign posts a participation and refetches.
 * Paying posts an amount and opens the URL returned by the server.
 */
package com.velrinia.tazkereh.activity.pooyesh.pooyesh_deep_link;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;

import calendar.CivilDate;
import calendar.DateConverter;
import calendar.PersianDate;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.BaseActivity;
import com.velrinia.tazkereh.activity.pooyesh.finacial_report.PooyeshFinancialReportActivity;
import com.velrinia.tazkereh.activity.pooyesh.pooyesh_list.PooyeshListActivty;
import com.velrinia.tazkereh.activity.quran.QuranContentActivity;
import com.velrinia.tazkereh.activity.quran.QuranHizbJuzContent;
import com.velrinia.tazkereh.model.pooyesh.pooyesh_charity.CharityModel;
import com.velrinia.tazkereh.model.pooyesh.pooyesh_charity.PooyeshSendCharityModel;
import com.velrinia.tazkereh.model.pooyesh.pooyesh_model.PooyeshDataModel;
import com.velrinia.tazkereh.model.pooyesh.pooyesh_quran.PooyeshQuranModel;
import com.velrinia.tazkereh.model.pooyesh.post_participate_model.ParticipateModel;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.ConverterEnDigitToFa;
import com.velrinia.tazkereh.util.DialogFactory;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All four clickable views (rl_register, both financial buttons and the share icon) route through
 * this class's onClick, so a new button needs both a setOnClickListener call in initViews and a
 * case in the switch.
 */
public class PooyeshDeepLink extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and used for getString inside the network and dialog
     * callbacks.
     */
    Context context;
    /**
     * Built anew in every onStart, so no dialog method may run before the first onStart; each
     * create*Dialog call below depends on it.
     */
    DialogFactory dialogFactory;

    /**
     * Card widgets that setUI recolours and setData fills; all are looked up once in initViews.
     */
    TextView txt_user_name, txt_date, txt_title_item, txt_subject_item, txt_percent_item, txt_people_number, txt_count_number, txt_participate_btn, txt_register, txt_info_btn;
    ImageView img_share_pooyesh, img_user_icon, img_count_icon;
    RelativeLayout rl_total_item, rl_header, rl_wish, rl_seekbar, rl_finish_badge, rl_register, rl_no_item;
    RelativeLayout rl_btn_financial_register, rl_btn_financial_info;
    LinearLayout ll_people, ll_root, ll_root_register_financial;

    SeekBar seekBar;
    ProgressBar progress;

    /**
     * Read from the launching Intent and left at 0 when the extra is missing. It drives the fetch
     * and the financial report screen, while participation and payment use the id inside the
     * fetched model instead.
     */
    int campaignId = 0;

    /**
     * Replaced wholesale on every successful response. Before the first response it is a freshly
     * constructed model, and it is reset to a new instance before parsing, so a failed parse
     * leaves an empty model rather than the previous campaign.
     */
    PooyeshDataModel pooyeshDataModel = new PooyeshDataModel();

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Configures the toolbar views inherited from BaseActivity: white icons, hidden search widgets
     * and the campaigns title.
     */
    @SuppressLint("Assert")
    public void BaseActivitySetting() {
        /****  top part ***/
        navigation_menu.setImageResource((R.drawable.menu_white2));
        back.setImageResource((R.drawable.back_white));
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        title.setText(R.string.pooyeshs);
        title.setTextColor(getResources().getColor(R.color.white));


        // Back in the toolbar goes through onBackPressed so it gets the same redirect to the
        // campaign list as the system back action.
        backClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen layout is inflated without a parent and then inserted at index 0 of
        // mDrawer_layout, placing it ahead of the drawer's other children.
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_pooyesh_deep_link, null,
                false);
        context = this;
        mDrawer_layout.addView(contentView, 0);


        // Logs one analytics event each time the screen is created, with a fixed parameter value
        // of 1.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("allpooyesh", 1);
        mFirebaseAnalytics.logEvent("pooyeshDeepLinkActivity", bundle);


        BaseActivitySetting();
        Util.setStatusBarTranslucent(this);

        // getIntExtra returns the default 0 when the key is absent, so a launch without an id
        // fetches campaign 0.
        Intent mIntent = getIntent();
        if (mIntent != null) {
            campaignId = mIntent.getIntExtra("campaignId", 0);
        }


        // Must follow addView, because findViewById only reaches the inflated views once they are
        // attached to the activity's hierarchy.
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The card stays hidden on every start until a fetch succeeds and getPooyeshItem makes it
        // visible again.
        rl_total_item.setVisibility(View.GONE);
        dialogFactory = new DialogFactory(PooyeshDeepLink.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume means returning from the payment page, the Quran readers or
        // the report screen shows fresh counts and state.
        getPooyeshItem(campaignId);

    }


    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        progress = findViewById(R.id.progress_init);
        txt_user_name = findViewById(R.id.txt_user_name);
        txt_date = findViewById(R.id.txt_date_item);
        img_share_pooyesh = findViewById(R.id.img_share_pooyesh);
        txt_title_item = findViewById(R.id.txt_title_item);
        // setSelected(true) is what lets a TextView with marquee ellipsizing scroll; it has an
        // effect only if the layout sets that mode.
        txt_title_item.setSelected(true);
        txt_subject_item = findViewById(R.id.txt_subject_item);
        txt_subject_item.setSelected(true);
        rl_wish = findViewById(R.id.rl_wish);
        rl_seekbar = findViewById(R.id.rl_share_seekbar);
        seekBar = findViewById(R.id.seekbar_item);
        txt_percent_item = findViewById(R.id.txt_percent_item);
        img_user_icon = findViewById(R.id.img_user_icon);
        img_count_icon = findViewById(R.id.img_count_icon);
        txt_people_number = findViewById(R.id.txt_people_number);
        txt_count_number = findViewById(R.id.txt_count_number);
        txt_register = findViewById(R.id.txt_register);
        txt_participate_btn = findViewById(R.id.txt_participate_btn);
        txt_info_btn = findViewById(R.id.txt_info_btn);
        rl_register = findViewById(R.id.rl_register);
        rl_total_item = findViewById(R.id.rl_total_item);
        rl_header = findViewById(R.id.rl_header_item);
        ll_people = findViewById(R.id.ll_people);
        rl_finish_badge = findViewById(R.id.rl_finish_badge);
        ll_root_register_financial = findViewById(R.id.ll_root_register_financial);
        rl_btn_financial_register = findViewById(R.id.rl_btn_financial_register);
        rl_btn_financial_info = findViewById(R.id.rl_btn_financial_info);
        ll_root = findViewById(R.id.ll_root);
        rl_no_item = findViewById(R.id.rl_no_item);

        // rl_register serves zekr and Quran campaigns, while the two financial buttons replace it
        // for type 2, as setUI decides.
        rl_register.setOnClickListener(this);
        rl_btn_financial_register.setOnClickListener(this);
        rl_btn_financial_info.setOnClickListener(this);
        img_share_pooyesh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both join buttons call takePart, which chooses the count or amount dialog from the
        // model's type rather than from the button pressed.
        switch (v.getId()) {
            case R.id.rl_register:
            case R.id.rl_btn_financial_register:
                takePart(pooyeshDataModel);
                break;
            case R.id.rl_btn_financial_info:
                // The report screen receives the Intent id held in this activity, not the id from
                // the fetched model.
                Intent intent = new Intent(PooyeshDeepLink.this, PooyeshFinancialReportActivity.class);
                intent.putExtra("campaignId", campaignId);
                startActivity(intent);
                break;
            case R.id.img_share_pooyesh:
                shareLink(pooyeshDataModel);
                break;
        }
    }

    /**
     * Types 0 and 1 share the count dialog and type 2 gets the amount dialog; any other type value
     * makes the click do nothing.
     */
    private void takePart(PooyeshDataModel model) {
        // zekr // quran
        if (model.getType() == 0 || model.getType() == 1) {
            showZekr_QuarnDialog(model);
        }
        // finanacial
        else if (model.getType() == 2) {
            showFinancialCostDialog(model);
        }
    }

    /**
     * The dialog receives ll_root and the model; on accept, input[0] carries the number the user
     * entered, which is forwarded unchanged to the server call.
     */
    private void showZekr_QuarnDialog(PooyeshDataModel model) {

        dialogFactory.createPooyeshZekrDialog(new DialogFactory.DialogFactoryInteraction() {
            @Override
            public void onAcceptButtonClicked(String... input) {

                String userInputNumber = input[0];

                sendParticipateRequest(model, userInputNumber);
            }

            @Override
            public void onDeniedButtonClicked(boolean ifSaveUserHasClickOnIt) {

            }

        }, ll_root, model);
    }

    /**
     * Builds the participation body from the fetched model and the typed count. parseInt expects a
     * plain decimal integer and throws NumberFormatException for empty or non-digit text.
     */
    private void sendParticipateRequest(PooyeshDataModel model, String userInputNumber) {
        ParticipateModel participateModel = new ParticipateModel();
        participateModel.setCampaignId(model.campaignId);
        participateModel.setCount(Integer.parseInt(userInputNumber));
        participateModel.setDisplayName(model.displayName);

        // A new Retrofit service object is built for each request; the Authorization header is the
        // stored token prefixed with "bearer ".
        BaseApiService mService = new RetrofitClientNew(PooyeshDeepLink.this).getmService();
        Call<PooyeshQuranModel> call = mService.postParticipate("bearer " + SharedPrefManager.getTokenAuthorization(PooyeshDeepLink.this), participateModel);
        call.enqueue(new Callback<PooyeshQuranModel>() {
            @Override
            public void onResponse(Call<PooyeshQuranModel> call, Response<PooyeshQuranModel> response) {
                // Any 2xx status counts as success, since isSuccessful already covers 200.
                if (response.isSuccessful() || response.code() == 200) {
                    // The card is refetched first so the new done count shows behind the follow-up
                    // dialog. The Quran subtype then picks the next step: 0 opens the page-range
                    // dialog with the response body, 1 the juz dialog, 2 the sura dialog, and a
                    // model with no quran part (zekr) only shows a toast. Type 0 shows no toast,
                    // and any other subtype value does nothing further.
                    getPooyeshItem(model.campaignId);
                    if (model.quran != null && model.quran.campaignQuranType == 0) {
                        PooyeshQuranModel pooyeshQuranModel = response.body();
                        showRedirectQuranPagesDialog(pooyeshQuranModel);
                    } else if (model.quran != null && model.quran.campaignQuranType == 1) {

                        Toast.makeText(PooyeshDeepLink.this, context.getString(R.string.contribution_susseccfully_registered), Toast.LENGTH_SHORT).show();

                        showRedirectQuranJozDialog(model, userInputNumber);

                    } else if (model.quran != null && model.quran.campaignQuranType == 2) {

                        Toast.makeText(PooyeshDeepLink.this, context.getString(R.string.contribution_susseccfully_registered), Toast.LENGTH_SHORT).show();

                        showRedirectQuranSoorehDialog(model, userInputNumber);

                    } else if (model.quran == null) {
                        Toast.makeText(PooyeshDeepLink.this, context.getString(R.string.contribution_susseccfully_registered), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // A non-2xx reply shows only the generic server message; the card is not
                    // refetched.
                    Toast.makeText(PooyeshDeepLink.this, context.getString(R.string.serverFailed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PooyeshQuranModel> call, Throwable t) {
                // Called for network errors or when the reply cannot be converted, not for HTTP
                // error codes.
                Toast.makeText(PooyeshDeepLink.this, context.getString(R.string.internet_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same dialog flow as the count dialog, but input[0] here is the amount typed for a financial
     * campaign.
     */
    private void showFinancialCostDialog(PooyeshDataModel model) {

        dialogFactory.createPooyeshFinancialDialog(new DialogFactory.DialogFactoryInteraction() {
            @Override
            public void onAcceptButtonClicked(String... input) {
                String userInsertedamount = input[0];

                sendCharityAmount(model.campaignId, userInsertedamount);
            }

            @Override
            public void onDeniedButtonClicked(boolean ifSaveUserHasClickOnIt) {

            }
        }, ll_root, model);
    }

    /**
     * The amount is trimmed before parsing, so surrounding spaces are accepted, but any other
     * non-digit character makes parseInt throw. The callback mode is always sent as 0.
     */
    private void sendCharityAmount(Integer campaignId, String userInsertedamount) {

        PooyeshSendCharityModel model = new PooyeshSendCharityModel();
        model.setAmount(Integer.parseInt(userInsertedamount.trim()));
        model.setCampaignId(campaignId);
        model.setCallbackMode(0);

        BaseApiService mService = new RetrofitClientNew(PooyeshDeepLink.this).getmService();
        Call<JsonObject> call = mService.postCharityAmount("bearer " + SharedPrefManager.getTokenAuthorization(PooyeshDeepLink.this), model);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() || response.code() == 200) {
                    // The raw JSON body is mapped onto CharityModel and its data.url is opened
                    // with ACTION_VIEW, so the payment continues outside this app and onResume
                    // refetches the card on return.
                    Type type = new TypeToken<CharityModel>() {
                    }.getType();

                    // A null body, a missing data field or having no app to open the URL all end
                    // in this catch, and the user then sees the generic server message.
                    try {
                        CharityModel charityModel = new Gson().fromJson(response.body(), type);
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(charityModel.data.url));
                        startActivity(myIntent);

                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(PooyeshDeepLink.this, context.getString(R.string.serverFailed), Toast.LENGTH_SHORT).show();
                    }

                } else {

                    // Non-2xx replies to the payment request show only the generic server message.
                    Toast.makeText(PooyeshDeepLink.this, context.getString(R.string.serverFailed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(PooyeshDeepLink.this, context.getString(R.string.internet_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the share text from the campaign state and appends a link made of SHARE_BASE_URL,
     * "campaigns/" and the id; campaign 42 gives SHARE_BASE_URL + "campaigns/42".
     */
    private void shareLink(PooyeshDataModel model) {

        String link = Constants.SHARE_BASE_URL + "campaigns/" + model.campaignId;

        StringBuilder stringBuilder = new StringBuilder();
        // Three cases: an unfinished count-based campaign gets an invitation, a financial campaign
        // (finished or not) gets the amount report text, and a finished count-based campaign gets
        // the finished text.
        if (model.isFinished == false && model.type != 2) {
            // A quran part present means a Quran campaign; otherwise the zekr branch below reads
            // model.zekr.name.
            if (model.quran != null) {
                // Subtype 0 invites to the whole Quran, 1 names the juz from quran.value and 2
                // names the sura; any other value keeps the empty builder created above.
                if (model.quran.campaignQuranType == 0) {
                    stringBuilder = new StringBuilder()
                            .append(context.getString(R.string.invite_to_finish_quran))
                            .append(model.wish)
                            .append(" ")
                            .append(context.getString(R.string.invite_you_to_tazkereh))
                            .append("\n")
                            .append(context.getString(R.string.click_to_contribute_in_pooyesh))
                            .append("\n")
                            .append("\n")
                            .append(link);
                } else if (model.quran.campaignQuranType == 1) {
                    stringBuilder = new StringBuilder()
                            .append(context.getString(R.string.invite_you_to_finish_joz))
                            .append(" ")
                            .append(model.quran.value)
                            .append(" ")
                            .append(context.getString(R.string.be_niyate))
                            .append(" ")
                            .append(model.wish)
                            .append(" ")
                            .append(context.getString(R.string.invite_you_to_tazkereh))
                            .append("\n")
                            .append(context.getString(R.string.click_to_contribute_in_pooyesh))
                            .append("\n")
                            .append("\n")
                            .append(link);

                } else if (model.quran.campaignQuranType == 2) {
                    stringBuilder = new StringBuilder()
                            .append(context.getString(R.string.invite_to_finish_sooreh))
                            .append(" ")
                            .append(model.quran.value)
                            .append(" ")
                            .append(context.getString(R.string.be_niyate))
                            .append(" ")
                            .append(model.wish)
                            .append(" ")
                            .append(context.getString(R.string.invite_you_to_tazkereh))
                            .append("\n")
                            .append(context.getString(R.string.click_to_contribute_in_pooyesh))
                            .append("\n")
                            .append("\n")
                            .append(link);
                }
            } else {
                stringBuilder = new StringBuilder()
                        .append(context.getString(R.string.invite_you_to_finish_zekr))
                        .append(" ")
                        .append(model.zekr.name)
                        .append(" ")
                        .append(context.getString(R.string.be_niyate))
                        .append(" ")
                        .append(model.wish)
                        .append(" ")
                        .append(context.getString(R.string.invite_you_to_tazkereh))
                        .append("\n")
                        .append(context.getString(R.string.click_to_contribute_in_pooyesh))
                        .append("\n")
                        .append("\n")
                        .append(link);
            }

        } else if (model.type == 2) {
            // The total goes through ConverterEnDigitToFa and is parsed back to a number before
            // grouping. The pattern groups in threes, so 1500000 becomes "1,500,000" with a comma
            // grouping separator.
            String amount = ConverterEnDigitToFa.convert("" + model.totalCount);
            DecimalFormat formatter = new DecimalFormat("###,###,###,###");
            String strTotalAmount = formatter.format(Integer.valueOf(amount));

            stringBuilder = new StringBuilder()
                    .append(context.getString(R.string.observe_poyesh_report))
                    .append(" ")
                    .append(strTotalAmount)
                    .append(" ")
                    .append(context.getString(R.string.toman2))
                    .append(" ")
                    .append(context.getString(R.string.be_niyate))
                    .append(" ")
                    .append(model.wish)
                    .append("\n")
                    .append(context.getString(R.string.click_on_below_link))
                    .append("\n")
                    .append("\n")
                    .append(link);
        } else {
            stringBuilder = new StringBuilder()
                    .append(context.getString(R.string.pooyesh))
                    .append(" ")
                    .append(model.wish)
                    .append(" ")
                    .append(context.getString(R.string.has_finished_click_to_detail))
                    .append(" ")
                    .append("\n")
                    .append("\n")
                    .append(link);
        }

        // Opens the system share chooser with the text as plain text; nothing is returned to this
        // screen.
        ShareCompat.IntentBuilder.from(PooyeshDeepLink.this)
                .setText(stringBuilder)
                .setType("text/plain")
                .startChooser();
    }

    /**
     * Fetches one campaign and, on success, maps the body's "data" object onto PooyeshDataModel
     * and renders it.
     */
    private void getPooyeshItem(int campaignId) {
        BaseApiService mService = new RetrofitClientNew(PooyeshDeepLink.this).getmService();
        Call<JsonObject> call = mService.getPooyeshItemData("bearer " + SharedPrefManager.getTokenAuthorization(PooyeshDeepLink.this), campaignId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() || response.code() == 200) {
                    // Reset before parsing so that a parse failure leaves an empty model instead
                    // of the previous campaign.
                    pooyeshDataModel = new PooyeshDataModel();
                    Type type = new TypeToken<PooyeshDataModel>() {
                    }.getType();

                    try {
                        // Anything thrown by parsing, setUI or setData lands in the catch below,
                        // so a bad date string also shows the no-item view even when the JSON
                        // parsed.
                        pooyeshDataModel = new Gson().fromJson(response.body().getAsJsonObject("data"), type);

                        // setUI runs before setData: for a finished financial campaign setUI shows
                        // and greys both financial buttons, then setData hides the register one,
                        // leaving only the info button.
                        setUI(pooyeshDataModel);
                        setData(pooyeshDataModel);

                        // The card is revealed only after both render steps complete without
                        // throwing.
                        progress.setVisibility(View.GONE);
                        rl_total_item.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        // The no-item view is shown only for this exception path; HTTP errors and
                        // network failures just hide the spinner.
                        rl_no_item.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    }


                } else {

                    // On a non-2xx reply the card stays hidden from onStart and the user gets no
                    // message.
                    progress.setVisibility(View.GONE);
                    Log.i("TAG", "onResponse: ");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure the spinner is hidden and nothing else appears.
                progress.setVisibility(View.GONE);
                Log.i("TAG", "onFailure: ");
            }
        });

    }

    /**
     * Fills texts from the model; all colours and visibility were already set by setUI.
     */
    private void setData(PooyeshDataModel model) {

        txt_user_name.setText(model.displayName);
        txt_date.setText(convertCivilToPersian(model.date));

        // The subject text is the zekr name when a zekr part exists, otherwise the Quran
        // description, and stays empty if neither is present.
        String zekr = "";
        if (model.zekr != null) {

            if (model.zekr.name != null)
                zekr = model.zekr.name;

        } else if (model.quran != null) {
            if (model.quran.description != null) {
                zekr = model.quran.description.toString();
            }
        }

        // The unit is pages for a whole-Quran campaign and the count word for every other count
        // campaign, then is overridden with the currency word for type 2.
        String unit = "";
        if (model.quran != null) {
            if (model.quran.campaignQuranType == 0) {
                unit = context.getString(R.string.page);
            } else {
                unit = context.getString(R.string.martabe);
            }
        } else {
            unit = context.getString(R.string.martabe);
        }

        if (model.type == 2) {
            unit = context.getString(R.string.toman2);
        }

        // Quran subtype 0 reads as finishing the whole Quran, 1 appends quran.value to the juz
        // text and 2 uses the sura text; zekr campaigns use the zekr title.
        String title = "";
        if (model.quran != null) {
            if (model.quran.campaignQuranType == 0) {
                title = context.getString(R.string.finish_all_quran);
            } else if (model.quran.campaignQuranType == 1) {
                title = context.getString(R.string.recite_joz) + model.quran.value;
            } else if (model.quran.campaignQuranType == 2) {
                title = context.getString(R.string.recite_sooreh);
            }
        } else {
            title = context.getString(R.string.zekr2);
        }

        // For financial campaigns the total is grouped in threes, so 2500000 shows as "2,500,000"
        // followed by the currency unit.
        if (model.type == 2) {
            DecimalFormat formatter = new DecimalFormat("###,###,###,###");
            String strTotalAmount = formatter.format(model.totalCount);

            txt_title_item.setText(context.getString(R.string.collected_amount) + strTotalAmount + " " + unit);

            // Hiding the pay button here overrides setUI, which showed the financial row for
            // finished campaigns.
            if (model.isFinished) {
                rl_btn_financial_register.setVisibility(View.GONE);
            }
        } else {
            // No space is placed between count and unit: a zekr campaign with totalCount 1000
            // reads as "1000" + unit, then " ", title, " " and the zekr text.
            txt_title_item.setText(model.totalCount + unit + " " + title + " " + zekr);
        }

        txt_title_item.setLinksClickable(true);
        txt_title_item.setAutoLinkMask(Linkify.ALL);
        txt_subject_item.setText(model.wish);
        // The participant count is followed by a fixed suffix word.
        txt_people_number.setText(model.participantsCount + " شخص");
        if (model.type == 2) {
            DecimalFormat formatter = new DecimalFormat("###,###,###,###");
            String strDoneAmount = formatter.format(model.doneCount);
            txt_count_number.setText(strDoneAmount + unit);
        } else {
            txt_count_number.setText(model.doneCount + unit);
        }
        // Both the label and the bar use the same truncated percentage, computed twice.
        txt_percent_item.setText(calculatePercent(model) + "%");
        seekBar.setProgress(calculatePercent(model));
        // The listener consumes every touch, so the bar only displays progress and cannot be
        // dragged.
        seekBar.setOnTouchListener((v, event) -> true);
    }

    /**
     * Sets colours, backgrounds, visibility and enabled state from three inputs: the finished flag
     * first, then status 0 or 1, then type 0, 1 or 2.
     */
    private void setUI(PooyeshDataModel model) {

        // mutate gives this SeekBar its own thumb drawable state, so making it fully transparent
        // does not change other views sharing the same drawable.
        seekBar.getThumb().mutate().setAlpha(0);
        // With the thumb invisible, turning off split track draws the track without the gap
        // normally left around the thumb.
        seekBar.setSplitTrack(false);

        Log.i("TAG", "setUI: ");

        // FINISHED
        if (model.isFinished) {
            // A finished campaign takes this branch whatever its status, shows participants but
            // hides the progress bar.
            rl_finish_badge.setVisibility(View.VISIBLE);
            ll_people.setVisibility(View.VISIBLE);
            rl_seekbar.setVisibility(View.GONE);

            // A finished financial campaign shows the financial row greyed out; count-based ones
            // keep rl_register with the finished label.
            if (model.type == 2) {
                rl_register.setVisibility(View.GONE);
                ll_root_register_financial.setVisibility(View.VISIBLE);

                rl_btn_financial_register.setBackgroundResource(R.drawable.pooyesh_total_grey_item_bg);
                rl_btn_financial_info.setBackgroundResource(R.drawable.pooyesh_total_grey_item_bg);
                txt_participate_btn.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.greyLight3));
                txt_info_btn.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.greyLight3));
            } else {
                rl_register.setVisibility(View.VISIBLE);
                ll_root_register_financial.setVisibility(View.GONE);
            }

            // The register button is disabled for every finished campaign, and onClick does not
            // fire on a disabled view.
            rl_register.setEnabled(false);
            rl_total_item.setBackgroundResource(R.drawable.pooyesh_total_grey_item_bg);
            rl_header.setBackgroundResource(R.drawable.pooyesh_grey_header_bg);
            txt_title_item.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.greyLight3));
            txt_subject_item.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.greyLight3));
            txt_people_number.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.greyLight3));
            txt_count_number.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.greyLight3));
            img_user_icon.setImageResource(R.drawable.user_icon_grey);
            img_count_icon.setImageResource(R.drawable.count_icon_grey);
            rl_register.setBackgroundResource(R.drawable.pooyesh_grey_btn_bg);
            txt_register.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.greyLight3));
            txt_register.setText(R.string.finished);
            img_share_pooyesh.setImageResource(R.drawable.share_pooyesh_grey);
            rl_wish.setBackgroundResource(R.drawable.pooyesh_wish_bg_grey);

            // This check only writes a log line and changes nothing on screen.
            if (model.myParticipation != null) {
                Log.i("TAG", "setUI: ");
            }


        }

        // WAITING
        else if (model.status == 0) {

            // Waiting campaigns of each type get their own colour scheme, but every type hides
            // progress and participants and shows a disabled grey button with the waiting label. A
            // status other than 0 or 1 on an unfinished campaign matches no branch and keeps the
            // layout's defaults.
            if (model.type == 0) {
                rl_finish_badge.setVisibility(View.GONE);
                ll_people.setVisibility(View.GONE);
                rl_seekbar.setVisibility(View.GONE);
                rl_register.setVisibility(View.VISIBLE);
                ll_root_register_financial.setVisibility(View.GONE);
                rl_register.setEnabled(false);
                rl_total_item.setBackgroundResource(R.drawable.pooyesh_total_blue_item_bg);
                rl_header.setBackgroundResource(R.drawable.pooyesh_blue_header_bg);
                img_share_pooyesh.setImageResource(R.drawable.share_pooyesh_blue);
                rl_wish.setBackgroundResource(R.drawable.pooyesh_wish_bg_blue);
                txt_title_item.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.blue_navy));
                txt_subject_item.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.blue_navy));
                rl_register.setBackgroundResource(R.drawable.pooyesh_grey_btn_bg);
                txt_register.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.greyLight3));
                txt_register.setText(R.string.waiting_to_confirm);
            } else if (model.type == 2) {
                rl_finish_badge.setVisibility(View.GONE);
                ll_people.setVisibility(View.GONE);
                rl_seekbar.setVisibility(View.GONE);
                rl_register.setVisibility(View.VISIBLE);
                ll_root_register_financial.setVisibility(View.GONE);
                rl_register.setEnabled(false);
                rl_total_item.setBackgroundResource(R.drawable.pooyesh_total_green_light_item_bg);
                rl_header.setBackgroundResource(R.drawable.pooyesh_green_header_light_bg);
                img_share_pooyesh.setImageResource(R.drawable.share_pooyesh_green_light);
                rl_wish.setBackgroundResource(R.drawable.pooyesh_wish_bg_green);
                txt_title_item.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.green_light));
                txt_subject_item.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.green_light));
                rl_register.setBackgroundResource(R.drawable.pooyesh_grey_btn_bg);
                txt_register.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.greyLight3));
                txt_register.setText(R.string.waiting_to_confirm);
            } else if (model.type == 1) {
                rl_finish_badge.setVisibility(View.GONE);
                ll_people.setVisibility(View.GONE);
                rl_seekbar.setVisibility(View.GONE);
                rl_register.setVisibility(View.VISIBLE);
                ll_root_register_financial.setVisibility(View.GONE);
                rl_register.setEnabled(false);
                rl_total_item.setBackgroundResource(R.drawable.pooyesh_total_green_deep_item_bg);
                rl_header.setBackgroundResource(R.drawable.pooyesh_green_header_deep_bg);
                img_share_pooyesh.setImageResource(R.drawable.share_pooyesh_green_deep);
                rl_wish.setBackgroundResource(R.drawable.pooyesh_wish_bg_green_deep);
                txt_title_item.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.green_deep));
                txt_subject_item.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.green_deep));
                rl_register.setBackgroundResource(R.drawable.pooyesh_grey_btn_bg);
                txt_register.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.greyLight3));
                txt_register.setText(R.string.waiting_to_confirm);
            }

        }
        // DURING
        else if (model.status == 1) {
            if (model.type == 0) {
                rl_finish_badge.setVisibility(View.GONE);
                ll_people.setVisibility(View.VISIBLE);
                rl_seekbar.setVisibility(View.VISIBLE);
                rl_register.setVisibility(View.VISIBLE);
                ll_root_register_financial.setVisibility(View.GONE);
                rl_register.setEnabled(true);
                rl_total_item.setBackgroundResource(R.drawable.pooyesh_total_blue_item_bg);
                rl_header.setBackgroundResource(R.drawable.pooyesh_blue_header_bg);
                txt_title_item.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.blue_navy));
                txt_subject_item.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.blue_navy));
                // MULTIPLY blends the colour into the progress drawable, tinting the filled track
                // with the campaign colour.
                seekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.blue_navy), PorterDuff.Mode.MULTIPLY);
                seekBar.setThumbTintList(ColorStateList.valueOf(getResources().getColor(R.color.blue_navy)));
                txt_percent_item.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.blue_navy));
                txt_people_number.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.blue_navy));
                txt_count_number.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.blue_navy));
                img_user_icon.setImageResource(R.drawable.user_icon_blue);
                img_count_icon.setImageResource(R.drawable.count_icon_blue);
                rl_register.setBackgroundResource(R.drawable.pooyesh_blue_btn_bg);
                txt_register.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.blue_navy));
                txt_register.setText(R.string.contribute_in_pooyesh);
                img_share_pooyesh.setImageResource(R.drawable.share_pooyesh_blue);
                rl_wish.setBackgroundResource(R.drawable.pooyesh_wish_bg_blue);


            }
            // A running financial campaign swaps rl_register for the two financial buttons; their
            // enabled state is not touched here.
            if (model.type == 2) {
                rl_finish_badge.setVisibility(View.GONE);
                ll_people.setVisibility(View.VISIBLE);
                rl_seekbar.setVisibility(View.VISIBLE);
                rl_register.setVisibility(View.GONE);
                ll_root_register_financial.setVisibility(View.VISIBLE);
                rl_total_item.setBackgroundResource(R.drawable.pooyesh_total_green_light_item_bg);
                rl_header.setBackgroundResource(R.drawable.pooyesh_green_header_light_bg);
                txt_title_item.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.green_light));
                txt_subject_item.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.green_light));
                seekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.green_light), PorterDuff.Mode.MULTIPLY);
                seekBar.setThumbTintList(ColorStateList.valueOf(getResources().getColor(R.color.green_light)));
                txt_percent_item.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.green_light));
                txt_people_number.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.green_light));
                txt_count_number.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.green_light));
                img_user_icon.setImageResource(R.drawable.user_icon_green_light);
                img_count_icon.setImageResource(R.drawable.count_icon_green_light);
                img_share_pooyesh.setImageResource(R.drawable.share_pooyesh_green_light);
                rl_wish.setBackgroundResource(R.drawable.pooyesh_wish_bg_green);
            }
            // A running Quran campaign (type 1) mirrors the zekr branch with the deep green
            // resources and an enabled register button.
            if (model.type == 1) {
                rl_finish_badge.setVisibility(View.GONE);
                ll_people.setVisibility(View.VISIBLE);
                rl_seekbar.setVisibility(View.VISIBLE);
                rl_register.setVisibility(View.VISIBLE);
                ll_root_register_financial.setVisibility(View.GONE);
                rl_register.setEnabled(true);
                rl_total_item.setBackgroundResource(R.drawable.pooyesh_total_green_deep_item_bg);
                rl_header.setBackgroundResource(R.drawable.pooyesh_green_header_deep_bg);
                txt_title_item.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.green_deep));
                txt_subject_item.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.green_deep));
                seekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.green_deep), PorterDuff.Mode.MULTIPLY);
                seekBar.setThumbTintList(ColorStateList.valueOf(getResources().getColor(R.color.green_deep)));
                txt_percent_item.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.green_deep));
                txt_people_number.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.green_deep));
                txt_count_number.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.green_deep));
                img_user_icon.setImageResource(R.drawable.user_icon_green_deep);
                img_count_icon.setImageResource(R.drawable.count_icon_green_deep);
                rl_register.setBackgroundResource(R.drawable.pooyesh_green_deep_btn_bg);
                txt_register.setTextColor(ContextCompat.getColor(PooyeshDeepLink.this, R.color.green_deep));
                txt_register.setText(R.string.contribute_in_pooyesh);
                img_share_pooyesh.setImageResource(R.drawable.share_pooyesh_green_deep);
                rl_wish.setBackgroundResource(R.drawable.pooyesh_wish_bg_green_deep);
            }
        }
    }

    /**
     * Expects a date string with fixed offsets, year in characters 0–3, month in 5–6 and day in
     * 8–9. For example, "2021-03-21T10:00:00" gives 2021, 3, 21 for CivilDate, and the Persian
     * result is joined without zero padding as year/month/day. A shorter string throws
     * StringIndexOutOfBoundsException.
     */
    public String convertCivilToPersian(String dateText) {
        int year = Integer.parseInt(dateText.substring(0, 4));
        int month = Integer.parseInt(dateText.substring(5, 7));
        int day = Integer.parseInt(dateText.substring(8, 10));

        CivilDate civil = new CivilDate(year, month, day);

        PersianDate persian = DateConverter.civilToPersian(civil);

        return persian.getYear() + "/" + persian.getMonth() + "/" + persian.getDayOfMonth();
    }

    /**
     * Integer percentage of done over total, truncated. With done 37 and total 120 it is 3700 /
     * 120 = 30. It stays 0 when either value is zero or negative, and can exceed 100 when done
     * passes total: the label then shows that value, while SeekBar.setProgress clamps the bar to
     * its maximum.
     */
    private int calculatePercent(PooyeshDataModel model) {
        int percent = 0;
        int totalNumber = model.totalCount;
        int doneNumber = model.doneCount;

        if (doneNumber > 0 && totalNumber > 0) {
            percent = (int) (((long) doneNumber * 100) / totalNumber);
        }

        return percent;
    }

    /**
     * For whole-Quran campaigns the dialog gets the participation response. On accept, input[0]
     * and input[1] are the first and last pages, passed to QuranHizbJuzContent with id 0 and the
     * fixed title "pooyesh".
     */
    private void showRedirectQuranPagesDialog(PooyeshQuranModel pooyeshQuranModel) {

        dialogFactory.createPooyeshRedirectQuranPagesDialog(new DialogFactory.DialogFactoryInteraction() {
            @Override
            public void onAcceptButtonClicked(String... input) {

                int from = Integer.parseInt(input[0]);
                int to = Integer.parseInt(input[1]);

                Intent intent = new Intent(getApplicationContext(), QuranHizbJuzContent.class);
                intent.putExtra("id", 0);
                intent.putExtra("title", "pooyesh");
                intent.putExtra("from_page", from);
                intent.putExtra("to_page", to);
                startActivity(intent);

            }

            @Override
            public void onDeniedButtonClicked(boolean ifSaveUserHasClickOnIt) {

            }
        }, ll_root, pooyeshQuranModel);
    }

    /**
     * For juz campaigns, input[0] is the juz number, which opens QuranHizbJuzContent with the
     * localized juz title; the dialog also gets the campaign and the typed count.
     */
    private void showRedirectQuranJozDialog(PooyeshDataModel parentModel, String userInputNumber) {

        dialogFactory.createPooyeshRedirectQuranJozDialog(new DialogFactory.DialogFactoryInteraction() {
            @Override
            public void onAcceptButtonClicked(String... input) {

                int jozId = Integer.parseInt(input[0]);

                Intent intent = new Intent(getApplicationContext(), QuranHizbJuzContent.class);
                intent.putExtra("id", jozId);
                intent.putExtra("title", context.getString(R.string.joz));
                startActivity(intent);
            }

            @Override
            public void onDeniedButtonClicked(boolean ifSaveUserHasClickOnIt) {

            }
        }, ll_root, parentModel, userInputNumber);
    }

    /**
     * For sura campaigns, input[0] is the sura id and input[1] its title, both forwarded to
     * QuranContentActivity.
     */
    private void showRedirectQuranSoorehDialog(PooyeshDataModel parentModel, String userInputNumber) {

        dialogFactory.createPooyeshRedirectQuranSoorehDialog(new DialogFactory.DialogFactoryInteraction() {
            @Override
            public void onAcceptButtonClicked(String... input) {

                int soorehId = Integer.parseInt(input[0]);
                String soorehTitle = input[1];

                Intent intent = new Intent(getApplicationContext(), QuranContentActivity.class);
                intent.putExtra("title", soorehTitle);
                intent.putExtra("sooreh_id", soorehId);
                startActivity(intent);
            }

            @Override
            public void onDeniedButtonClicked(boolean ifSaveUserHasClickOnIt) {

            }
        }, ll_root, parentModel, userInputNumber);
    }

    /**
     * After the inherited back handling, the campaign list is always started and this screen
     * finished, so back from here always leads to the list screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(PooyeshDeepLink.this, PooyeshListActivty.class));
        finish();
    }

}
