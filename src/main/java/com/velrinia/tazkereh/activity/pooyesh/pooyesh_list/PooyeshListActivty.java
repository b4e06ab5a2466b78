/*
 * Shows the server's list of campaigns, five at a time, and lets the user share, join or donate to
 * each one. onStart rebuilds the list and adapter and asks for the first page, and a scroll
 * listener asks for the next page while fewer items are held than the server's count. Item clicks
 * from the adapter are routed by campaign type to a count dialog or an amount dialog. A successful
 * participation refreshes the row holding that campaign and may offer to open Quran pages, a
 * juz or a surah, while a donation opens the returned payment URL. Callbacks share the list,
 * adapter, focuseItem, parentModel and firstRun fields.
 */
package com.velrinia.tazkereh.activity.pooyesh.pooyesh_list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.BaseActivity;
import com.velrinia.tazkereh.activity.LogInActivity;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.activity.pooyesh.finacial_report.PooyeshFinancialReportActivity;
import com.velrinia.tazkereh.activity.pooyesh.my_pooyesh.MyPooyeshActivity;
import com.velrinia.tazkereh.activity.pooyesh.pooyesh_add.addPooyeshActivity;
import com.velrinia.tazkereh.activity.quran.QuranContentActivity;
import com.velrinia.tazkereh.activity.quran.QuranHizbJuzContent;
import com.velrinia.tazkereh.controllers.adapters.pooyesh.PooyeshListAdapter;
import com.velrinia.tazkereh.controllers.interfaces.pooyesh.PooyeshListItemInteraction;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.UserIdTable;
import com.velrinia.tazkereh.model.pooyesh.pooyesh_charity.CharityModel;
import com.velrinia.tazkereh.model.pooyesh.pooyesh_charity.PooyeshSendCharityModel;
import com.velrinia.tazkereh.model.pooyesh.pooyesh_model.PooyeshDataModel;
import com.velrinia.tazkereh.model.pooyesh.pooyesh_model.PooyeshModel;
import com.velrinia.tazkereh.model.pooyesh.pooyesh_quran.PooyeshQuranModel;
import com.velrinia.tazkereh.model.pooyesh.post_participate_model.ParticipateModel;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.ConverterEnDigitToFa;
import com.velrinia.tazkereh.util.DialogFactory;
import com.velrinia.tazkereh.util.FontUtilNumber;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PooyeshListActivty extends BaseActivity implements View.OnClickListener, PooyeshListItemInteraction {

    /**
     * Root layout passed to every DialogFactory call made by this screen.
     */
    private LinearLayout ll_root;
    private LinearLayout myPooyesh, addPooyesh;
    private TextView myPooyeshText, addPooyeshText;
    Context context;
    private MyDatabaseHelper myUser;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private PooyeshListAdapter adapter;
    /**
     * Backs the adapter. setRecyclerView replaces it on each onStart, loadData appends pages to it
     * and updateItem overwrites one element in place.
     */
    private List<PooyeshDataModel> list = new ArrayList<>();
    /**
     * Set when a touch drag begins and cleared once the end of the list is reached, so one drag
     * triggers at most one page request.
     */
    boolean isScrolling = false;
    /**
     * Item count after the latest page arrived, compared with totalServerItems to decide whether
     * another page exists.
     */
    int listSize = 0;
    int currentItems = 0;
    int totalItems = 0;
    /**
     * Total campaign count reported by the server in the page response's count field.
     */
    int totalServerItems = 0;
    int scrollOutItems = 0;
    DialogFactory dialogFactory;
    /**
     * While true, the next loadData shows the full-screen progress bar instead of the footer
     * spinner rl_more, and then clears itself.
     */
    boolean firstRun = true;
    /**
     * The page request in flight, or null. While it runs no other page is asked for, and a reply
     * to a request that setRecyclerView has cancelled is ignored.
     */
    private Call<PooyeshModel> pageCall;
    private RelativeLayout rl_more;
    private RelativeLayout rl_empety_list;
    /**
     * Adapter position of the item whose take-part button was last pressed.
     */
    int focuseItem = 0;

    /**
     * Sets up the inherited toolbar with white icons, no search and the campaigns title, and
     * routes the back arrow to onBackPressed, which returns to MainActivity.
     */
    public void BaseActivitySetting() {
        navigation_menu.setImageResource(R.drawable.menu_white2);
        back.setImageResource(R.drawable.back_white);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        choosePosition = -1;
        title.setText(R.string.pooyeshs);
        title.setTextColor(getResources().getColor(R.color.white));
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
        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // The content view is inserted at index 0 of the inherited drawer layout, so it comes
        // before the drawer's other children.
        View contentView = inflater.inflate(R.layout.activity_pooyesh_list, null, false);
        context = PooyeshListActivty.this;
        mDrawer_layout.addView(contentView, 0);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // An analytics event is logged every time the activity is created.
        Bundle bundle = new Bundle();
        bundle.putInt("allpooyesh", 1);
        mFirebaseAnalytics.logEvent("pooyeshListActivity", bundle);
        BaseActivitySetting();
        Util.setStatusBarTranslucent(this);
        initView();
    }
    private void initView() {
        ll_root = findViewById(R.id.ll_root_pooyesh_list);
        myPooyesh = findViewById(R.id.my_pooyesh);
        addPooyesh = findViewById(R.id.add_pooyesh);
        myPooyeshText = findViewById(R.id.txt_my_pooyesh);
        addPooyeshText = findViewById(R.id.txt_add_pooyesh);
        progressBar = findViewById(R.id.progress_pooyesh_list);
        recyclerView = findViewById(R.id.recycler_pooyesh_list);
        rl_more = findViewById(R.id.rl_more_pooyesh);
        rl_empety_list = findViewById(R.id.rl_empety_list);

        myPooyeshText.setTypeface(FontUtilNumber.getInstance(getApplicationContext()).getRegularFont());
        addPooyeshText.setTypeface(FontUtilNumber.getInstance(getApplicationContext()).getRegularFont());
        myPooyesh.setOnClickListener(this);
        addPooyesh.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Dialogs for item clicks are built through this factory, so it must exist before the
        // list, and therefore any item, is shown.
        dialogFactory = new DialogFactory(PooyeshListActivty.this);
        // Runs on every onStart, so coming back from another screen discards the old items and
        // reloads from page one.
        firstRun = true;
        setRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        myUser = new MyDatabaseHelper(getApplicationContext());
        // Shows the first stored user's name in the inherited name view; at least one user row
        // must exist.
        List<UserIdTable> users = myUser.getUserData();
        name.setText(users.get(0).getName());
    }
    private void setRecyclerView() {
        list = new ArrayList<>();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PooyeshListAdapter(list,this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        if (pageCall != null)
            pageCall.cancel();
        pageCall = null;
        // First request runs with an empty list, so skip is 0.
        loadData();
        // Load the next page once the user has scrolled to the end of the list
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // AbsListView's SCROLL_STATE_TOUCH_SCROLL has the same value (1) as RecyclerView's
                // dragging state, so this fires when the finger starts a drag.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentItems = layoutManager.getChildCount();
                totalItems = layoutManager.getItemCount();
                scrollOutItems = layoutManager.findFirstVisibleItemPosition();
                // The end is reached when visible children plus the first visible index equal the
                // item count, e.g. 3 visible from index 2 of 5 items gives 3 + 2 = 5.
                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                    isScrolling = false;
                    // Further pages are requested only while items remain on the server, e.g. with
                    // a count of 12 and 10 held, skip 10 fetches the last 2.
                    if (listSize < totalServerItems) {
                        loadData();
                    }
                }
            }
        });
    }
    /**
     * Requests the next page with API version "2.0", skipping the items already held and taking 5,
     * then appends the result and updates the spinner and empty views.
     */
    private void loadData() {
        if (pageCall != null)
            return;
        if (firstRun) {
            progressBar.setVisibility(View.VISIBLE);
            rl_more.setVisibility(View.GONE);
            firstRun = false;
        } else {
            rl_more.setVisibility(View.VISIBLE);
        }
        // Paging is by offset: after two full pages list.size() is 10, so the third request skips
        // 10.
        int skip = list.size();
        BaseApiService mService = new RetrofitClientNew(this).getmService();
        Call<PooyeshModel> call = mService.getPooyeshList(("bearer " + SharedPrefManager.getTokenAuthorization(this)),
                "2.0", skip, 5);
        pageCall = call;
        call.enqueue(new Callback<PooyeshModel>() {
            @Override
            public void onResponse(Call<PooyeshModel> call, Response<PooyeshModel> response) {
                if (call != pageCall)
                    return;
                pageCall = null;
                // A 200 response is always successful, so this branch is taken for any non-2xx
                // status, which is only logged.
                if (!response.isSuccessful() && response.code()!=200) {
                    Log.i("", "");
                    progressBar.setVisibility(View.GONE);
                    rl_more.setVisibility(View.GONE);
                    Toast.makeText(PooyeshListActivty.this, context.getString(R.string.serverFailed), Toast.LENGTH_SHORT).show();
                } else {
                    if (response.body() == null) {
                        throw new AssertionError();
                    }
                    List<PooyeshDataModel> addNewlist = new ArrayList<>();
                    addNewlist = response.body().data;
                    // The server sends the total as a string; it is parsed to compare with
                    // listSize when scrolling.
                    totalServerItems = Integer.parseInt(response.body().count);
                    // Computed before addAll, so it equals the list size after the new page is
                    // appended.
                    listSize  = list.size() + addNewlist.size();
                    list.addAll(addNewlist);
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                    rl_more.setVisibility(View.GONE);
                    // The empty-state view appears only when the list holds no items at all after
                    // a load.
                    if (list.size() == 0) {
                        rl_empety_list.setVisibility(View.VISIBLE);
                    }else {
                        rl_empety_list.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFailure(Call<PooyeshModel> call, Throwable t) {
                if (call != pageCall)
                    return;
                pageCall = null;
                Log.i("TAG", "onFailure: ");
                progressBar.setVisibility(View.GONE);
                rl_more.setVisibility(View.GONE);
                Toast.makeText(PooyeshListActivty.this, context.getString(R.string.internet_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Viewing the user's own campaigns needs a signed-in user; guests get the login dialog.
        // Adding a campaign has no such check.
        if (v.getId() == R.id.my_pooyesh) {
            if (!SharedPrefManager.isGuest(this)) {
                startActivity(new Intent(getApplicationContext(), MyPooyeshActivity.class));
            }else {
                showLoginDialog();
            }
        }else if (v.getId()== R.id.add_pooyesh) {
            startActivity(new Intent(getApplicationContext(), addPooyeshActivity.class));
        }
    }

    @Override
    public void pooyeshShareItemClick(PooyeshDataModel model) {
        shareLink(model);
    }
    @Override
    public void pooyeshItemTakePartClick(PooyeshDataModel model, int position) {
        focuseItem = position;
        // Finished campaigns are only logged. Types 0 and 1 ask for a count and type 2 asks for a
        // donation amount.
        if (model.isFinished) {
            Log.i("TAG", "go to report activity");
        }else if (model.type == 0){
            showZekr_QuarnDialog(model);
        }else if (model.type == 2) {
            showFinancialCostDialog(model);
        }else if (model.type == 1) {
            showZekr_QuarnDialog(model);
        }
    }
    @Override
    public void pooyeshFinancialItemInfoClick(PooyeshDataModel model) {
        Intent intent = new Intent(this, PooyeshFinancialReportActivity.class);
        intent.putExtra("campaignId",model.campaignId);
        startActivity(intent);
        Log.i("TAG", "pooyeshFinancialItemInfoClick: ");
    }

    /**
     * Campaign of the latest count dialog. sendParticipateRequest's response handler picks the
     * follow-up dialog from its own campaign instead.
     */
    PooyeshDataModel parentModel;
    private void showZekr_QuarnDialog(PooyeshDataModel model){
        parentModel = new PooyeshDataModel();
        parentModel = model;
        dialogFactory.createPooyeshZekrDialog(new DialogFactory.DialogFactoryInteraction() {
            @Override
            public void onAcceptButtonClicked(String... userInputNumber) {
                // The first value from the dialog is the entered count, sent as a string and
                // parsed in sendParticipateRequest.
                String _user_inserter_number = userInputNumber[0];
                sendParticipateRequest(model,_user_inserter_number);
            }
            @Override
            public void onDeniedButtonClicked(boolean cancel_dialog) {
            }
        },ll_root ,model);
    }
    private void showFinancialCostDialog(PooyeshDataModel model) {
        dialogFactory.createPooyeshFinancialDialog(new DialogFactory.DialogFactoryInteraction() {
            @Override
            public void onAcceptButtonClicked(String... userInsertedamount) {
                // The dialog returns the amount as a string; sendCharityAmount trims and parses
                // it.
                String _user_inserted_amount = userInsertedamount[0];
                sendCharityAmount(model.campaignId, _user_inserted_amount);
                Log.i("TAG", "onAcceptButtonClicked: ");
            }
            @Override
            public void onDeniedButtonClicked(boolean cancel_dialog) {
            }
        },ll_root,model);
    }
    /**
     * Posts a donation with callback mode 0. On success, the JSON body is converted to
     * CharityModel and its data.url is opened with ACTION_VIEW.
     */
    private void sendCharityAmount(Integer campaignId, String userInsertedamount) {
        PooyeshSendCharityModel sendModel = new PooyeshSendCharityModel();
        sendModel.setAmount(Integer.parseInt(userInsertedamount.trim()));
        sendModel.setCampaignId(campaignId);
        sendModel.setCallbackMode(0);
        BaseApiService mService = new RetrofitClientNew(this).getmService();
        Call<JsonObject> call = mService.postCharityAmount(("bearer " + SharedPrefManager.getTokenAuthorization(this)),sendModel);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful() && response.code()!=200) {
                    Toast.makeText(PooyeshListActivty.this, context.getString(R.string.serverFailed), Toast.LENGTH_SHORT).show();
                } else {
                    CharityModel charityModel = null;
                    // The TypeToken supplies the target Type so Gson can convert the JsonObject
                    // tree into CharityModel.
                    Type type = new TypeToken<CharityModel>() {
                    }.getType();
                    try {
                        charityModel = new Gson().fromJson(response.body(), type);
                        // Open the payment page in the browser
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(charityModel.data.url));
                        startActivity(myIntent);
                    } catch (Exception e) {
                        Toast.makeText(PooyeshListActivty.this, context.getString(R.string.serverFailed), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(PooyeshListActivty.this, context.getString(R.string.internet_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void showLoginDialog() {
        dialogFactory.createLoginDialog(new DialogFactory.DialogFactoryInteraction() {
            @Override
            public void onAcceptButtonClicked(String... userInputNumber) {
                Intent intent = new Intent(getApplicationContext(), LogInActivity.class);
                // The "select_activity" extra tells LogInActivity which screen the login came
                // from.
                intent.putExtra("select_activity", "pooyesh");
                startActivity(intent);
            }
            @Override
            public void onDeniedButtonClicked(boolean cancel_dialog) {
            }
        },ll_root);
    }
    /**
     * Posts the user's contribution count with the campaign id and display name, then refreshes
     * the row and shows a follow-up chosen by the campaign's Quran type.
     */
    private void sendParticipateRequest(PooyeshDataModel model ,String userInputNumber) {
        ParticipateModel participateModel = new ParticipateModel();
        participateModel.setCampaignId(model.campaignId);
        participateModel.setCount(Integer.parseInt(userInputNumber));
        participateModel.setDisplayName(model.displayName);
        BaseApiService mService = new RetrofitClientNew(this).getmService();
        Call<PooyeshQuranModel> call = mService.postParticipate(("bearer " + SharedPrefManager.getTokenAuthorization(this)),participateModel);
        call.enqueue(new Callback<PooyeshQuranModel>() {
            @Override
            public void onResponse(Call<PooyeshQuranModel> call, Response<PooyeshQuranModel> response) {
                if (!response.isSuccessful() && response.code()!=200) {
                    Toast.makeText(PooyeshListActivty.this, context.getString(R.string.serverFailed), Toast.LENGTH_SHORT).show();
                }else {
                    // The row refresh is a separate asynchronous request started before the
                    // follow-up dialog, so both run independently.
                    updateItem(model.campaignId);
                    // Type 0 passes the response body to the page-range dialog without a toast.
                    // Types 1 and 2 show a toast and pass the campaign and entered count. A
                    // campaign with no quran part only gets the toast.
                    if (model.quran != null && model.quran.campaignQuranType == 0 ) {
                        PooyeshQuranModel quranModel = response.body();
                        showRedirectQuranPagesDialog(quranModel);
                    }else if (model.quran != null &&  model.quran.campaignQuranType == 1) {
                        Toast.makeText(PooyeshListActivty.this, context.getString(R.string.contribution_susseccfully_registered), Toast.LENGTH_SHORT).show();
                        showRedirectQuranJozDialog(model ,userInputNumber);
                    }else if (model.quran != null &&  model.quran.campaignQuranType == 2) {
                        Toast.makeText(PooyeshListActivty.this, context.getString(R.string.contribution_susseccfully_registered), Toast.LENGTH_SHORT).show();
                        showRedirectQuranSoorehDialog(model,userInputNumber);
                    }else if (model.quran == null){
                        Toast.makeText(PooyeshListActivty.this, context.getString(R.string.contribution_susseccfully_registered), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<PooyeshQuranModel> call, Throwable t) {
                Toast.makeText(PooyeshListActivty.this, context.getString(R.string.internet_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Fetches one campaign by id, converts its "data" object to PooyeshDataModel, stores it at
     * the list position holding that campaign id, scrolls there and redraws the list.
     */
    private void updateItem(Integer campaignId) {
        BaseApiService mService = new RetrofitClientNew(this).getmService();
        Call<JsonObject> call = mService.getPooyeshItemData(("bearer " + SharedPrefManager.getTokenAuthorization(this)),campaignId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful() && response.code()!=200) {
                    Log.i("TAG", "onResponse: ");
                }else {
                    PooyeshDataModel itemModel = new PooyeshDataModel();
                    Type type = new TypeToken<PooyeshDataModel>() {}.getType();
                    itemModel = new Gson().fromJson(response.body().getAsJsonObject("data"), type);
                    for (int i = 0; i < list.size(); i++) {
                        if (campaignId.equals(list.get(i).campaignId)) {
                            list.set(i, itemModel);
                            recyclerView.scrollToPosition(i);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.i("TAG", "onFailure: ");
            }
        });
    }
    /**
     * The dialog returns the start and end pages as strings; they open QuranHizbJuzContent with id
     * 0, title "pooyesh" and the page range as extras.
     */
    private void showRedirectQuranPagesDialog(PooyeshQuranModel model) {
        dialogFactory.createPooyeshRedirectQuranPagesDialog(new DialogFactory.DialogFactoryInteraction() {
            @Override
            public void onAcceptButtonClicked(String... allData) {
                int _user_inserted_from_page = Integer.parseInt(allData[0]);
                int _user_inserted_to_page = Integer.parseInt(allData[1]);
                Intent intent = new Intent(getApplicationContext(),QuranHizbJuzContent.class);
                intent.putExtra("id",0);
                intent.putExtra("title","pooyesh");
                intent.putExtra("from_page",_user_inserted_from_page);
                intent.putExtra("to_page",_user_inserted_to_page);
                startActivity(intent);
            }
            @Override
            public void onDeniedButtonClicked(boolean cancel_dialog) {
            }
        },ll_root,model);
    }
    /**
     * The entered juz number becomes the "id" extra of QuranHizbJuzContent, titled with the juz
     * label.
     */
    private void showRedirectQuranJozDialog(PooyeshDataModel parentModel, String userInputNumber) {
        dialogFactory.createPooyeshRedirectQuranJozDialog(new DialogFactory.DialogFactoryInteraction() {
            @Override
            public void onAcceptButtonClicked(String... userInsertedJozNumber) {
                int userInsertedJozNum = Integer.parseInt(userInsertedJozNumber[0]);
                Intent intent = new Intent(getApplicationContext(), QuranHizbJuzContent.class);
                intent.putExtra("id", userInsertedJozNum);
                intent.putExtra("title", context.getString(R.string.joz));
                startActivity(intent);
            }

            @Override
            public void onDeniedButtonClicked(boolean cancel_dialog) {
            }
        },ll_root,parentModel,userInputNumber);
    }
    /**
     * The dialog returns the surah id in allData[0] and its title in allData[1], which are passed
     * to QuranContentActivity.
     */
    private void showRedirectQuranSoorehDialog(PooyeshDataModel parentModel, String userInputNumber) {
        dialogFactory.createPooyeshRedirectQuranSoorehDialog(new DialogFactory.DialogFactoryInteraction() {
            @Override
            public void onAcceptButtonClicked(String... allData) {
                int userInputSooreh = Integer.parseInt(allData[0]);
                String userInputSoorehTitle = allData[1];
                Intent intent = new Intent(getApplicationContext(), QuranContentActivity.class);
                intent.putExtra("title", userInputSoorehTitle);
                intent.putExtra("sooreh_id", userInputSooreh);
                startActivity(intent);
            }
            @Override
            public void onDeniedButtonClicked(boolean cancel_dialog) {
            }
        },ll_root,parentModel,userInputNumber);
    }

    /**
     * Builds share text ending with a link made from SHARE_BASE_URL, "campaigns/" and the campaign
     * id, then opens the system chooser.
     */
    private void shareLink(PooyeshDataModel model) {
        String sharingText = Constants.SHARE_BASE_URL + "campaigns/" +model.campaignId;
        StringBuilder stringBuilderBody = new StringBuilder();
        // Active non-financial campaigns get an invitation. Financial campaigns and finished ones
        // get a report or finished message.
        if (!(model.isFinished) && (!(model.type == 2))){
            // Quran type 0 invites to the whole Quran, type 1 names the juz in quran.value and
            // type 2 names the surah in quran.value. Any other type leaves the text empty.
            // Campaigns without a quran part name the zekr instead.
            if (model.quran != null) {
                if (model.quran.campaignQuranType == 0) {
                    stringBuilderBody.append(context.getString(R.string.invite_to_finish_quran)).append(" ")
                            .append(model.wish).append(" ").append(context.getString(R.string.invite_you_to_tazkereh)).append("\n")
                            .append(context.getString(R.string.click_to_contribute_in_pooyesh)).append("\n").append("\n").append(sharingText);
                }else if (model.quran.campaignQuranType == 1) {
                    stringBuilderBody.append(context.getString(R.string.invite_you_to_finish_joz)).append(" ")
                            .append(model.quran.value).append(" ").append(context.getString(R.string.be_niyate)).append(" ")
                            .append(model.wish).append(" ").append(context.getString(R.string.invite_you_to_tazkereh)).append("\n")
                            .append(context.getString(R.string.click_to_contribute_in_pooyesh)).append("\n").append("\n").append(sharingText);
                }else if (model.quran.campaignQuranType == 2) {
                    stringBuilderBody.append(context.getString(R.string.invite_to_finish_sooreh)).append(" ")
                            .append(model.quran.value).append(" ").append(context.getString(R.string.be_niyate)).append(" ")
                            .append(model.wish).append(" ").append(context.getString(R.string.invite_you_to_tazkereh)).append("\n")
                            .append(context.getString(R.string.click_to_contribute_in_pooyesh)).append("\n").append("\n").append(sharingText);
                }
            }else {
                stringBuilderBody.append(context.getString(R.string.invite_you_to_finish_zekr)).append(" ")
                        .append(model.zekr.name).append(" ").append(context.getString(R.string.be_niyate)).append(" ").append(model.wish).append(" ")
                        .append(context.getString(R.string.invite_you_to_tazkereh)).append("\n")
                        .append(context.getString(R.string.click_to_contribute_in_pooyesh)).append("\n").append("\n").append(sharingText);
            }
        }else {
            if (model.type == 2) {
                // totalCount goes through ConverterEnDigitToFa and is parsed back with
                // Integer.valueOf before grouping, e.g. 1500000 becomes 1,500,000 where the
                // locale's separator is a comma.
                String amount = ConverterEnDigitToFa.convert(model.totalCount + "");
                DecimalFormat formatter = new DecimalFormat("###,###,###,###");
                String strTotalAmount = formatter.format(Integer.valueOf(amount));
                stringBuilderBody.append(context.getString(R.string.observe_poyesh_report)).append(" ")
                        .append(" ").append(strTotalAmount).append(context.getString(R.string.toman2)).append(" ")
                        .append(context.getString(R.string.be_niyate)).append(" ").append(model.wish).append("\n")
                        .append(context.getString(R.string.click_on_below_link)).append("\n").append("\n").append(sharingText);
            }else {
                // Finished non-financial campaigns share only the wish with the finished message
                // and the link.
                stringBuilderBody.append(context.getString(R.string.pooyesh)).append(" ")
                        .append(model.wish).append(context.getString(R.string.has_finished_click_to_detail))
                        .append(" ").append("\n").append("\n").append(sharingText);
            }
        }
        // Shared as plain text through the system chooser, so the user picks the target app.
        ShareCompat.IntentBuilder.from(PooyeshListActivty.this)
                .setText(stringBuilderBody)
                .setType("text/plain")
                .startChooser();
    }



    @Override
    public void onBackPressed() {
        // The default handling closes this screen; MainActivity is then started, so back always
        // lands on the main screen.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
