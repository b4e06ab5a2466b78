/*
 * Shows the signed-in user's campaign participations as a paged list and lets them take part
 * again, donate, open a financial report or share a campaign. setRecyclerView builds a fresh list
 * and adapter and calls loadData, which fetches five items at a time using the current list size
 * as the offset; scrolling to the end asks for more while the server total is not reached. Item
 * clicks go through the adapter listener to a count dialog or an amount dialog, then to a POST.
 * After a successful participation, the campaign is fetched again and swapped in at the row that
 * holds it, and a Quran reading dialog chosen by that campaign may follow.
 */
package com.velrinia.tazkereh.fragment.pooyesh;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.pooyesh.finacial_report.PooyeshFinancialReportActivity;
import com.velrinia.tazkereh.activity.quran.QuranContentActivity;
import com.velrinia.tazkereh.activity.quran.QuranHizbJuzContent;
import com.velrinia.tazkereh.controllers.adapters.pooyesh.MyParticipatePooyeshAdapter;
import com.velrinia.tazkereh.controllers.interfaces.pooyesh.MyParticipatePooyeshItemInteraction;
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
import com.velrinia.tazkereh.util.SharedPrefManager;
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

/**
 * Acts as the adapter's listener, so the adapter's take-part, financial-report and share callbacks
 * all land in the methods below.
 */
public class MyParticipatePooyeshFragment extends Fragment implements MyParticipatePooyeshItemInteraction {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private RelativeLayout rl_more, rl_empety_list;
    private MyParticipatePooyeshAdapter adapter;
    /**
     * Backing list shared with the adapter; setRecyclerView replaces it with a new instance, so
     * only the instance the current adapter holds is shown.
     */
    private List<PooyeshDataModel> list = new ArrayList<>();
    /**
     * Set when a drag starts and cleared when a page request fires, so one drag to the bottom
     * triggers at most one loadData.
     */
    boolean isScrolling = false;
    /**
     * listSize counts items loaded so far and totalServerItems is the server's reported count;
     * paging stops once listSize reaches it.
     */
    int listSize = 0, currentItems = 0, totalItems = 0, totalServerItems = 0, scrollOutItems = 0;
    Context context;
    /**
     * Chooses which loading indicator shows: the full progress bar only on the first load, the
     * rl_more footer after that. It is never set back to true, so pull-to-refresh loads show the
     * footer.
     */
    boolean firstRun = true;
    /**
     * The page request in flight, or null. While it runs no other page is asked for, and a reply
     * to a request that setRecyclerView has cancelled is ignored.
     */
    private Call<PooyeshModel> pageCall;
    LinearLayout ll_root;
    DialogFactory dialogFactory;
    /**
     * Adapter position of the last take-part click.
     */
    int focuseItem = 0;
    /**
     * Model of the last item opened in the count dialog; the participate response chooses the
     * follow-up dialog from its own campaign instead.
     */
    PooyeshDataModel parentModel;
    SwipeRefreshLayout swipeRefresh;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_participate_pooyesh, container, false);
        initView(view);
        // Stored for the later string lookups in shareLink and the juz dialog, which read this
        // field rather than calling getContext().
        context = getContext();
        // Pull-to-refresh reruns the whole setup, which also resets the list and so restarts
        // paging at offset 0.
        swipeRefresh.setOnRefreshListener(this::setRecyclerView);
        setRecyclerView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Created on every start; the click handlers depend on it, so they work only once onStart
        // has run.
        dialogFactory = new DialogFactory(getContext());
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.rl_participate_pooyesh_list);
        progressBar = view.findViewById(R.id.progress_participate_pooyesh);
        rl_more = view.findViewById(R.id.rl_more_participate_pooyesh);
        ll_root = view.findViewById(R.id.ll_root_participate_fragment);
        swipeRefresh = view.findViewById(R.id.swipe_refresh_participate);
        rl_empety_list = view.findViewById(R.id.rl_empety_list);
    }

    private void setRecyclerView() {
        // A new list and adapter on each call discard the old rows, so the next loadData computes
        // skip as 0.
        list = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyParticipatePooyeshAdapter(list, getContext());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        if (pageCall != null)
            pageCall.cancel();
        pageCall = null;
        loadData();
        // A scroll listener is added on every call and each one keeps its own layoutManager
        // reference.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a user drag arms paging, so programmatic scrolls such as scrollToPosition
                // in updateItem do not fetch pages on their own.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentItems = layoutManager.getChildCount();
                totalItems = layoutManager.getItemCount();
                // The end is reached when the visible child count plus the first visible position
                // equals the item count; with 5 children visible starting at position 10 of 15
                // items, 5 + 10 == 15 triggers a load.
                scrollOutItems = layoutManager.findFirstVisibleItemPosition();

                // load the next page once the user has scrolled to the end of the list
                if (isScrolling && currentItems + scrollOutItems == totalItems) {
                    isScrolling = false;
                    // Once everything the server counted has been loaded, reaching the bottom
                    // fetches nothing more.
                    if (listSize < totalServerItems) {
                        loadData();
                    }
                }
            }
        });

    }

    private void loadData() {
        if (pageCall != null)
            return;
        if (firstRun) {
            progressBar.setVisibility(View.VISIBLE);
            rl_more.setVisibility(View.GONE);
            firstRun = false;
        } else
            rl_more.setVisibility(View.VISIBLE);

        // The offset is the number of rows already held; with 10 rows loaded the request asks for
        // items 10 to 14.
        int skip = list.size();
        BaseApiService service = new RetrofitClientNew(getContext()).getmService();

        // The stored token is sent with a "bearer " prefix, and each request asks for 5 items.
        Call<PooyeshModel> call = service.getMyParticipatePooyeshList("bearer " + SharedPrefManager.getTokenAuthorization(getContext()), "2.0", skip, 5);
        pageCall = call;
        call.enqueue(new Callback<PooyeshModel>() {
            @Override
            public void onResponse(Call<PooyeshModel> call, Response<PooyeshModel> response) {
                if (call != pageCall)
                    return;
                pageCall = null;
                // On success the page is appended and every indicator is hidden; on any other
                // status and on network failure the indicators are hidden and a message shown.
                if (response.isSuccessful() || response.code() == 200) {
                    assert response.body() != null;
                    List<PooyeshDataModel> model = new ArrayList<>();
                    model = response.body().data;
                    // The server's total arrives as a string and is parsed to an int each page, so
                    // the paging limit follows the latest response.
                    totalServerItems = Integer.parseInt(response.body().count);
                    // Computed before addAll so it equals the list size after the append.
                    listSize = list.size() + model.size();
                    list.addAll(model);
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                    rl_more.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);

                    // The empty view shows only when the first page came back with no items; later
                    // pages leave the list non-empty.
                    if (list.size() == 0)
                        rl_empety_list.setVisibility(View.VISIBLE);
                    else
                        rl_empety_list.setVisibility(View.GONE);
                } else {
                    Log.i("", "");
                    progressBar.setVisibility(View.GONE);
                    rl_more.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(getContext(), getResources().getString(R.string.serverFailed), Toast.LENGTH_SHORT).show();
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
                swipeRefresh.setRefreshing(false);
                Toast.makeText(getContext(), getResources().getString(R.string.internet_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void myParticipatePooyeshItemTakePartClick(PooyeshDataModel model, int position) {
        focuseItem = position;
        // Type 2 items are the donation kind and get an amount dialog; every other type gets the
        // count dialog used for zekr or Quran participation.
        if (model.type != 2) {
            showZekr_QuarnDialog(model);
        } else {
            showFinancialCostDialog(model);
        }
    }

    @Override
    public void myParticipateFinancialItemClick(PooyeshDataModel model, int position) {
        // Opens the report screen with only the campaign id as the "campaignId" extra.
        Intent intent = new Intent(getContext(), PooyeshFinancialReportActivity.class);
        intent.putExtra("campaignId", model.campaignId);
        startActivity(intent);
    }

    @Override
    public void myParticipatePooyeshShareItemClick(PooyeshDataModel model) {
        shareLink(model);
    }

    private void showZekr_QuarnDialog(PooyeshDataModel model) {
        parentModel = new PooyeshDataModel();
        parentModel = model;
        dialogFactory.createPooyeshZekrDialog(new DialogFactory.DialogFactoryInteraction() {
            @Override
            public void onAcceptButtonClicked(String... strings) {
                // The first string from the dialog is the count the user entered;
                // sendParticipateRequest parses it as an int.
                String userInputNumber = strings[0];
                sendParticipateRequest(model, userInputNumber);

            }

            @Override
            public void onDeniedButtonClicked(boolean cancel_dialog) {

            }
        }, ll_root, model);
    }

    private void showFinancialCostDialog(PooyeshDataModel model) {
        dialogFactory.createPooyeshFinancialDialog(new DialogFactory.DialogFactoryInteraction() {
            @Override
            public void onAcceptButtonClicked(String... strings) {
                // The dialog's first string is the amount typed by the user, passed on as text.
                String userInsertedamount = strings[0];
                sendCharityAmount(model.campaignId, userInsertedamount);
                Log.i("TAG", "onAcceptButtonClicked: ");

            }

            @Override
            public void onDeniedButtonClicked(boolean cancel_dialog) {

            }
        }, ll_root, model);
    }


    private void sendCharityAmount(Integer campaignId, String userInsertedamount) {
        PooyeshSendCharityModel sendModel = new PooyeshSendCharityModel();
        // The amount is trimmed before parsing, so " 50000 " is sent as 50000; the callback mode
        // is always 0 here.
        sendModel.setAmount(Integer.parseInt(userInsertedamount.trim()));
        sendModel.setCampaignId(campaignId);
        sendModel.setCallbackMode(0);


        BaseApiService service = new RetrofitClientNew(getContext()).getmService();

        Call<JsonObject> call = service.postCharityAmount("bearer " + SharedPrefManager.getTokenAuthorization(getContext()), sendModel);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() || response.code() == 200) {
                    // The reply is read as raw JSON and then decoded into CharityModel, whose
                    // data.url is opened in whatever app handles ACTION_VIEW for that URI.
                    Type type = new TypeToken<CharityModel>() {
                    }.getType();
                    // Any exception from decoding or starting the activity is caught, so in that
                    // case nothing opens and the server-failed message is shown.
                    try {
                        CharityModel charityModel = new Gson().fromJson(response.body(), type);
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(charityModel.data.url));
                        startActivity(myIntent);
                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getContext(), getResources().getString(R.string.serverFailed), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // A non-success status shows the server-failed toast, and a network failure
                    // shows the internet-failed toast.
                    Toast.makeText(getContext(), getResources().getString(R.string.serverFailed), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(getContext(), getResources().getString(R.string.internet_failed), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void sendParticipateRequest(PooyeshDataModel model, String userInputNumber) {
        ParticipateModel participateModel = new ParticipateModel();
        participateModel.setCampaignId(model.campaignId);
        // The entered text is parsed as it arrives, with no trimming, unlike the donation amount.
        participateModel.setCount(Integer.parseInt(userInputNumber));
        participateModel.setDisplayName(model.displayName);

        BaseApiService service = new RetrofitClientNew(getContext()).getmService();

        Call<PooyeshQuranModel> call = service.postParticipate("bearer " + SharedPrefManager.getTokenAuthorization(getContext()), participateModel);
        call.enqueue(new Callback<PooyeshQuranModel>() {
            @Override
            public void onResponse(Call<PooyeshQuranModel> call, Response<PooyeshQuranModel> response) {
                if (response.isSuccessful() || response.code() == 200) {
                    // The clicked row is refreshed first; that request runs in parallel with the
                    // dialog chosen below.
                    updateItem(model.campaignId);

                    // campaignQuranType picks the follow-up: 0 uses the response body for a
                    // page-range dialog, 1 a juz dialog and 2 a sooreh dialog, both built from the
                    // item and the entered count. A null quran means a zekr campaign, which only
                    // shows a success toast.
                    if (
                            (model.quran != null) && (model.quran.campaignQuranType == 0)
                    ) {
                        // This local variable shadows the method's model parameter inside this
                        // branch.
                        PooyeshQuranModel model = response.body();
                        showRedirectQuranPagesDialog(model);
                    } else if (
                            (model.quran != null) && (model.quran.campaignQuranType == 1)
                    ) {
                        showRedirectQuranJozDialog(model, userInputNumber);
                    } else if (
                            (model.quran != null) && (model.quran.campaignQuranType == 2)
                    ) {
                        showRedirectQuranSoorehDialog(model, userInputNumber);
                    } else if (
                            (model.quran == null)
                    ) {
                        Toast.makeText(getContext(), R.string.contribution_susseccfully_registered, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.serverFailed), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<PooyeshQuranModel> call, Throwable t) {
                Toast.makeText(getContext(), getResources().getString(R.string.internet_failed), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fetches one campaign by id and writes its "data" object over the row holding that campaign,
     * so the row shows the new totals after participating.
     */
    private void updateItem(
            Integer campaignId
    ) {

        BaseApiService service = new RetrofitClientNew(getContext()).getmService();

        Call<JsonObject> call = service.getPooyeshItemData("bearer " + SharedPrefManager.getTokenAuthorization(getContext()), campaignId);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() || response.code() == 200) {
                    PooyeshDataModel itemModel = new PooyeshDataModel();

                    Type type = new TypeToken<PooyeshDataModel>() {
                    }.getType();
                    // Only the "data" member of the reply is mapped to PooyeshDataModel with Gson.
                    itemModel = new Gson().fromJson(response.body().getAsJsonObject("data"), type);

                    for (int i = 0; i < list.size(); i++) {
                        if (campaignId.equals(list.get(i).campaignId)) {
                            list.set(i, itemModel);
                            // Scrolls back to the updated row because notifyDataSetChanged rebinds the
                            // whole list.
                            recyclerView.scrollToPosition(i);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    Log.i("TAG", "onResponse: ");
                } else {
                    Log.i("TAG", "onResponse: ");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.i("TAG", "onFailure: ");
            }
        });

    }

    private void showRedirectQuranPagesDialog(PooyeshQuranModel model) {
        dialogFactory.createPooyeshRedirectQuranPagesDialog(new DialogFactory.DialogFactoryInteraction() {
            @Override
            public void onAcceptButtonClicked(String... strings) {
                // The dialog returns the start and end pages as its first two strings, and both
                // are parsed to ints.
                int from = Integer.parseInt(strings[0]);
                int to = Integer.parseInt(strings[1]);

                Intent intent = new Intent(
                        getContext(),
                        QuranHizbJuzContent.class
                );
                // The reader gets id 0 with the title "pooyesh" plus from_page and to_page; the
                // page range selects what is shown.
                intent.putExtra("id", 0);
                intent.putExtra("title", "pooyesh");

                intent.putExtra("from_page", from);
                intent.putExtra("to_page", to);
                startActivity(intent);


            }

            @Override
            public void onDeniedButtonClicked(boolean cancel_dialog) {

            }
        }, ll_root, model);
    }

    private void showRedirectQuranJozDialog(
            PooyeshDataModel parentModel, String userInputNumber
    ) {
        dialogFactory.createPooyeshRedirectQuranJozDialog(new DialogFactory.DialogFactoryInteraction() {
            @Override
            public void onAcceptButtonClicked(String... strings) {
                // The dialog's first string is the chosen juz number, sent as the "id" extra with
                // the localized juz title.
                int jozId = Integer.parseInt(strings[0]);

                Intent intent = new Intent(
                        getContext(),
                        QuranHizbJuzContent.class
                );
                intent.putExtra("id", jozId);
                intent.putExtra("title", context.getString(R.string.joz));
                startActivity(intent);
            }

            @Override
            public void onDeniedButtonClicked(boolean cancel_dialog) {

            }
        }, ll_root, parentModel, userInputNumber);
    }

    private void showRedirectQuranSoorehDialog(
            PooyeshDataModel parentModel, String userInputNumber
    ) {
        dialogFactory.createPooyeshRedirectQuranSoorehDialog(new DialogFactory.DialogFactoryInteraction() {
            @Override
            public void onAcceptButtonClicked(String... strings) {
                // The dialog returns the sooreh id and its display title, and both go to
                // QuranContentActivity as extras.
                int soorehId = Integer.parseInt(strings[0]);
                String soorehTitle = strings[1];
                Intent intent = new Intent(
                        getContext(),
                        QuranContentActivity.class
                );
                intent.putExtra("title", soorehTitle);
                intent.putExtra("sooreh_id", soorehId);
                startActivity(intent);

            }

            @Override
            public void onDeniedButtonClicked(boolean cancel_dialog) {

            }
        }, ll_root, parentModel, userInputNumber);
    }

    /**
     * Builds share text from the campaign's state and kind, appends a link made of the share base
     * URL, "campaigns/" and the campaign id, and opens the system share chooser.
     */
    private void shareLink(PooyeshDataModel model) {
        String link = Constants.SHARE_BASE_URL + "campaigns/" + model.campaignId;
        StringBuilder stringBuilder = new StringBuilder();

        // Donation campaigns (type 2) always get report text, whether finished or not; other
        // finished campaigns get the finished message; only unfinished non-donation campaigns get
        // an invitation.
        if (model.isFinished || (model.type == 2)
        ) {
            if (model.type == 2) {
                // The total passes through ConverterEnDigitToFa.convert, is parsed back to an int,
                // and is then grouped in threes by the DecimalFormat pattern before being placed
                // in the text.
                String amount = ConverterEnDigitToFa.convert(model.totalCount + "");
                DecimalFormat formatter = new DecimalFormat("###,###,###,###");
                String strTotalAmount = formatter.format(Integer.parseInt(amount));

                stringBuilder = new StringBuilder()
                        .append(context.getString(R.string.observe_poyesh_report))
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
                        .append(context.getString(R.string.has_finished_click_to_detail))
                        .append(" ")
                        .append("\n")
                        .append("\n")
                        .append(link);
            }
        } else {
            // Quran campaigns vary the invitation by campaignQuranType: 0 mentions only the wish,
            // while 1 and 2 also insert quran.value. Any other type value leaves the builder
            // empty, so the share text is blank apart from nothing at all.
            if ((model.quran != null)) {
                if ((model.quran.campaignQuranType == 0)
                ) {


                    stringBuilder = new StringBuilder()
                            .append((context.getString(R.string.invite_to_finish_quran)))
                            .append(" ")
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
                            .append((context.getString(R.string.invite_you_to_finish_joz)))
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
                            .append((context.getString(R.string.invite_to_finish_sooreh)))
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
                // A campaign with no quran data is treated as a zekr campaign, and its text reads
                // model.zekr.name.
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
        }

        // The chooser is started from the host activity with plain text, so any app that accepts
        // text/plain can receive the message.
        ShareCompat.IntentBuilder.from(getActivity())
                .setText(stringBuilder)
                .setType("text/plain")
                .startChooser();

    }

}
