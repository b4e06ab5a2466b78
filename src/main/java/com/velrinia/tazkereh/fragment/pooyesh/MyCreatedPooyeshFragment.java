/*
 * Shows a paged list of the signed-in user's own campaigns. The user can take part in one or share
 * it, and is then sent on to a matching Quran reading screen or an external payment page. onStart
 * rebuilds the adapter and calls loadData, which fetches five items at a time using the current
 * list size as the skip offset; a scroll listener asks for the next five when the last row comes
 * into view. Item clicks arrive through MyCreatePooyeshItemInteraction: type 2 items go through an
 * amount dialog to the charity endpoint, and all others through a count dialog to the participate
 * endpoint. After a participation, updateItem refreshes the row holding that campaign and a
 * follow-up dialog is picked by its campaignQuranType. Every request carries the stored token as a bearer header and is
 * answered asynchronously on Retrofit callbacks.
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
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.quran.QuranContentActivity;
import com.velrinia.tazkereh.activity.quran.QuranHizbJuzContent;
import com.velrinia.tazkereh.controllers.adapters.pooyesh.MyCreatePooyeshAdapter;
import com.velrinia.tazkereh.controllers.interfaces.pooyesh.MyCreatePooyeshItemInteraction;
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

public class MyCreatedPooyeshFragment extends Fragment implements MyCreatePooyeshItemInteraction {

    /**
     * Backing list shared by reference with the adapter. loadData appends to it and updateItem
     * replaces one entry, so it must stay the same instance the adapter was built with until
     * setRecyclerView creates a new pair.
     */
    private List<PooyeshDataModel> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private MyCreatePooyeshAdapter adapter;
    /**
     * rl_more shows while a later page loads; rl_empety_list shows when the held list is empty
     * after a successful response.
     */
    private RelativeLayout rl_more, rl_empety_list;
    /**
     * Set in onCreateView and used inside the network callbacks to read string resources.
     */
    Context context;
    DialogFactory dialogFactory;
    LinearLayout ll_root;
    /**
     * Item chosen in the last take-part dialog; the participate response chooses the follow-up
     * dialog from its own item instead.
     */
    PooyeshDataModel parentModel;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Set only by a finger drag and cleared once the bottom starts a load, so layout passes alone
     * never trigger paging.
     */
    boolean isScrolling = false;
    /**
     * listSize counts items received so far and totalServerItems holds the server's total; paging
     * continues only while the first is smaller. The other three are recomputed on every scroll
     * event.
     */
    int listSize = 0, currentItems = 0, totalItems = 0,
            totalServerItems = 0, scrollOutItems = 0;
    /**
     * Only the first load shows the full progress bar; every later load shows the smaller rl_more
     * row instead.
     */
    boolean firstRun = true;
    /**
     * The page request in flight, or null. While it runs no other page is asked for, and a reply
     * to a request that setRecyclerView has cancelled is ignored.
     */
    private Call<PooyeshModel> pageCall;
    /**
     * Adapter position of the last item whose take-part button was pressed.
     */
    int focuseItem = 0;

    public MyCreatedPooyeshFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_created_pooyesh, container, false);
        initView(view);
        context = getContext();
        // Pull to refresh runs the full rebuild, so the list restarts from skip 0 rather than
        // reloading in place.
        swipeRefresh.setOnRefreshListener(this::setRecyclerView);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        dialogFactory = new DialogFactory(getContext());
        // Runs on every start, so coming back to the fragment reloads the list from the beginning
        // with a dialog factory built on the current context.
        setRecyclerView();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.rl_create_pooyesh_list);
        progressBar = view.findViewById(R.id.progress_create_pooyesh_list);
        rl_more = view.findViewById(R.id.rl_more_create_pooyesh);
        ll_root = view.findViewById(R.id.ll_root_create_pooyesh_fragment);
        swipeRefresh = view.findViewById(R.id.swipe_refresh_create);
        rl_empety_list = view.findViewById(R.id.rl_empety_list);
    }

    /**
     * Starts from an empty list and a fresh adapter before requesting the first page, which makes
     * loadData send skip 0.
     */
    private void setRecyclerView() {
        list = new ArrayList<>();
        final LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyCreatePooyeshAdapter(list, getContext());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        if (pageCall != null)
            pageCall.cancel();
        pageCall = null;
        loadData();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a touch drag sets the flag; flings and programmatic scrolls leave it as it
                // was.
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

                // The bottom is reached when visible children plus the first visible position
                // equal the item count. For example, 5 children starting at position 5 with 10
                // items gives 5 + 5 = 10.
                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                    isScrolling = false;
                    //calling send request data function
                    if (listSize < totalServerItems) {
                        loadData();
                    }
                }
            }
        });

    }

    /**
     * Requests the next page of five, offset by how many items are already held. On success it
     * appends them and toggles the empty-state view.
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
        // The offset comes from what is already held: with 10 items the request asks for items 10
        // to 14.
        int skip = list.size();
        BaseApiService service = new RetrofitClientNew(getContext()).getmService();
        Call<PooyeshModel> call = service.getMyCreatePooyeshList("bearer " + SharedPrefManager.getTokenAuthorization(getContext()),
                "2.0", skip, 5);
        pageCall = call;
        call.enqueue(new Callback<PooyeshModel>() {
            @Override
            public void onResponse(Call<PooyeshModel> call, Response<PooyeshModel> response) {
                if (call != pageCall)
                    return;
                pageCall = null;
                // Only a 2xx response is handled; a code of 200 is already covered by
                // isSuccessful.
                if (response.isSuccessful() || response.code() == 200) {
                    if (response.body() == null) {
                        throw new AssertionError();
                    }
                    List<PooyeshDataModel> model = new ArrayList<>();
                    model = response.body().data;
                    // count arrives as a string and is parsed here; a non-numeric value makes
                    // parseInt throw inside the callback.
                    totalServerItems = Integer.parseInt(response.body().count);
                    // Computed before addAll, so it already equals the list size after appending.
                    listSize = list.size() + model.size();
                    list.addAll(model);
                    // The whole data set is redrawn rather than only the inserted range.
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                    rl_more.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    if (list.size() == 0) {
                        rl_empety_list.setVisibility(View.VISIBLE);
                    } else {
                        rl_empety_list.setVisibility(View.GONE);
                    }

                } else {
                    // On an error code or a failed call, the spinners are cleared and a message
                    // shown.
                    swipeRefresh.setRefreshing(false);
                    Log.i("", "");
                    progressBar.setVisibility(View.GONE);
                    rl_more.setVisibility(View.GONE);
                    Toast.makeText(getContext(), context.getString(R.string.serverFailed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PooyeshModel> call, Throwable t) {
                if (call != pageCall)
                    return;
                pageCall = null;
                swipeRefresh.setRefreshing(false);
                Log.i("TAG", "onFailure: ");
                progressBar.setVisibility(View.GONE);
                rl_more.setVisibility(View.GONE);
                Toast.makeText(getContext(), context.getString(R.string.internet_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void pooyeshCreatedItemTakePartClick(PooyeshDataModel model, int position) {
        focuseItem = position;
        if (model.type != 2) {
            showZekr_QuarnDialog(model);
        } else {
            showFinancialCostDialog(model);
        }
    }

    /**
     * Shows the amount dialog for the item; the first string it returns is the typed amount.
     */
    private void showFinancialCostDialog(PooyeshDataModel model) {
        dialogFactory.createPooyeshFinancialDialog(new DialogFactory.DialogFactoryInteraction() {
            @Override
            public void onAcceptButtonClicked(String... strings) {
                String userInsertedamount = strings[0];
                sendCharityAmount(model.campaignId, userInsertedamount);
                Log.i("TAG", "onAcceptButtonClicked: ");
            }

            @Override
            public void onDeniedButtonClicked(boolean cancel_dialog) {

            }
        }, ll_root, model);
    }

    /**
     * Posts the amount for the campaign and, on success, opens the url from the response in
     * whatever app handles ACTION_VIEW.
     */
    private void sendCharityAmount(Integer campaignId, String userInsertedamount) {
        PooyeshSendCharityModel sendModel = new PooyeshSendCharityModel();
        // The amount is trimmed and parsed as an int; text that is not a whole number makes
        // parseInt throw before any request is sent.
        sendModel.setAmount(Integer.parseInt(userInsertedamount.trim()));
        sendModel.setCampaignId(campaignId);
        sendModel.setCallbackMode(0);
        BaseApiService service = new RetrofitClientNew(getContext()).getmService();
        Call<JsonObject> call = service.postCharityAmount("bearer " + SharedPrefManager.getTokenAuthorization(getContext()),
                sendModel);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() || response.code() == 200) {
                    // The raw JSON body is mapped to CharityModel with Gson so that data.url can
                    // be read.
                    Type type = new TypeToken<CharityModel>() {
                    }.getType();
                    // Parsing and starting the activity share one try block, so a missing url or
                    // no matching app ends here without opening anything, with a server message.
                    try {
                        CharityModel charityModel = new Gson().fromJson(response.body(), type);
                        Intent myIntent;
                        myIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(charityModel.data.url));
                        startActivity(myIntent);
                    } catch (Exception ex) {
                        ex.getMessage();
                        Toast.makeText(getContext(), context.getString(R.string.serverFailed),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), context.getString(R.string.serverFailed),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(getContext(), context.getString(R.string.internet_failed),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void createPooyeshShareItemClick(PooyeshDataModel model) {
        shareLink(model);
    }

    /**
     * Stores the item in parentModel before showing the count dialog.
     */
    private void showZekr_QuarnDialog(PooyeshDataModel model) {
        parentModel = new PooyeshDataModel();
        parentModel = model;
        dialogFactory.createPooyeshZekrDialog(new DialogFactory.DialogFactoryInteraction() {
            @Override
            public void onAcceptButtonClicked(String... strings) {
                // The first string returned by the dialog is the count typed by the user.
                String userInputNumber = strings[0];
                sendParticipateRequest(model, userInputNumber);
            }

            @Override
            public void onDeniedButtonClicked(boolean cancel_dialog) {

            }
        }, ll_root, model);
    }

    /**
     * Posts the typed count together with the campaign id and display name. On success it
     * refreshes the row and chooses the next step by the item's campaignQuranType.
     */
    private void sendParticipateRequest(PooyeshDataModel model, String userInputNumber) {
        ParticipateModel participateModel = new ParticipateModel();
        participateModel.setCampaignId(model.campaignId);
        // The count is parsed as typed, so anything other than a plain whole number makes parseInt
        // throw before the request is built.
        participateModel.setCount(Integer.parseInt(userInputNumber));
        participateModel.setDisplayName(model.displayName);
        BaseApiService service = new RetrofitClientNew(getContext()).getmService();
        Call<PooyeshQuranModel> call = service.postParticipate("bearer " + SharedPrefManager.getTokenAuthorization(getContext()),
                participateModel);
        call.enqueue(new Callback<PooyeshQuranModel>() {
            @Override
            public void onResponse(Call<PooyeshQuranModel> call, Response<PooyeshQuranModel> response) {
                if (response.isSuccessful() || response.code() == 200) {
                    // The row refresh is sent first and completes independently of the dialog that
                    // follows.
                    updateItem(model.campaignId);
                    // Type 0 passes the response body to the pages dialog; the local model there
                    // shadows the parameter. Types 1 and 2 pass the submitted item and the typed
                    // count. With no quran block, the contribution is only confirmed with a toast.
                    if (model.quran != null && model.quran.campaignQuranType == 0) {
                        PooyeshQuranModel model = response.body();
                        showRedirectQuranPagesDialog(model);
                    } else if (model.quran != null && model.quran.campaignQuranType == 1) {
                        showRedirectQuranJozDialog(model, userInputNumber);
                    } else if (model.quran != null && model.quran.campaignQuranType == 2) {
                        showRedirectQuranSoorehDialog(model, userInputNumber);
                    } else if (model.quran == null) {
                        Toast.makeText(getContext(), R.string.contribution_susseccfully_registered, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), context.getString(R.string.serverFailed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PooyeshQuranModel> call, Throwable t) {
                Toast.makeText(getContext(), context.getString(R.string.internet_failed),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches one campaign by id, puts it at the row holding that campaign, then scrolls there so
     * the updated row stays in view.
     */
    private void updateItem(Integer campaignId) {
        BaseApiService service = new RetrofitClientNew(getContext()).getmService();
        Call<JsonObject> call = service.getPooyeshItemData("bearer " + SharedPrefManager.getTokenAuthorization(getContext()),
                campaignId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() || response.code() == 200) {
                    PooyeshDataModel itemModel = new PooyeshDataModel();
                    Type type = new TypeToken<PooyeshDataModel>() {
                    }.getType();
                    // Only the data object inside the response is mapped to PooyeshDataModel.
                    itemModel = new Gson().fromJson(response.body().getAsJsonObject("data"), type);
                    for (int i = 0; i < list.size(); i++) {
                        if (campaignId.equals(list.get(i).campaignId)) {
                            list.set(i, itemModel);
                            recyclerView.scrollToPosition(i);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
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

    /**
     * Accepting opens QuranHizbJuzContent with id 0 and the from and to page numbers that the
     * dialog returns as its first two strings.
     */
    private void showRedirectQuranPagesDialog(PooyeshQuranModel model) {
        dialogFactory.createPooyeshRedirectQuranPagesDialog(new DialogFactory.DialogFactoryInteraction() {
            @Override
            public void onAcceptButtonClicked(String... strings) {
                int from = Integer.parseInt(strings[0]);
                int to = Integer.parseInt(strings[1]);
                Intent intent = new Intent(getContext(), QuranHizbJuzContent.class);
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

    /**
     * Accepting opens QuranHizbJuzContent with the Joz id from the dialog's first string and the
     * joz title resource.
     */
    private void showRedirectQuranJozDialog(PooyeshDataModel parentModel, String userInputNumber) {
        dialogFactory.createPooyeshRedirectQuranJozDialog(new DialogFactory.DialogFactoryInteraction() {
            @Override
            public void onAcceptButtonClicked(String... strings) {
                int jozId = Integer.parseInt(strings[0]);
                Intent intent = new Intent(getContext(), QuranHizbJuzContent.class);
                intent.putExtra("id", jozId);
                intent.putExtra("title", context.getString(R.string.joz));
                startActivity(intent);
            }

            @Override
            public void onDeniedButtonClicked(boolean cancel_dialog) {

            }
        }, ll_root, parentModel, userInputNumber);
    }

    /**
     * Accepting opens QuranContentActivity with the sooreh id and title that the dialog returns as
     * its first two strings.
     */
    private void showRedirectQuranSoorehDialog(PooyeshDataModel parentModel, String userInputNumber) {
        dialogFactory.createPooyeshRedirectQuranSoorehDialog(new DialogFactory.DialogFactoryInteraction() {
            @Override
            public void onAcceptButtonClicked(String... strings) {
                int soorehId = Integer.parseInt(strings[0]);
                String soorehTitle = strings[1];
                Intent intent = new Intent(getContext(), QuranContentActivity.class);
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
     * Builds share text from string resources and item fields and hands it to the system chooser
     * as plain text; the campaign link always ends the message.
     */
    private void shareLink(PooyeshDataModel model) {
        String link = Constants.SHARE_BASE_URL + "campaigns/" + model.campaignId;
        StringBuilder stringBuilder = new StringBuilder();
        // Type 2 items and finished items get a report text. Other items get an invitation chosen
        // by their quran block or, without one, by their zekr name.
        if (model.isFinished || model.type == 2) {
            if (model.type==2) {
                String amount = ConverterEnDigitToFa.convert("" + model.totalCount);
                // Groups digits in threes using the default locale's separator, so 1500000 is
                // shown as 1,500,000.
                DecimalFormat formatter = new DecimalFormat("###,###,###,###");
                String strTotalAmount = formatter.format(Integer.valueOf(amount));
                stringBuilder = new StringBuilder().append(context.getString(R.string.observe_poyesh_report)).append(" ").
                        append(strTotalAmount).append(context.getString(R.string.toman2)).append(" ").append(context.getString(R.string.be_niyate)).
                        append(model.wish).append("\n").append(context.getString(R.string.click_on_below_link)).append("\n").append("\n").append(link);
            } else {
                stringBuilder = new StringBuilder().append(context.getString(R.string.pooyesh)).append(" ").
                        append(model.wish).append(" ").append(context.getString(R.string.has_finished_click_to_detail)).
                        append(" ").append("\n").append("\n").append(link);
            }
        } else {
            // If campaignQuranType is none of 0, 1 or 2, the builder stays empty and an empty text
            // is shared.
            if (model.quran != null) {
                if (model.quran.campaignQuranType == 0) {
                    stringBuilder = new StringBuilder().append(context.getString(R.string.invite_to_finish_quran)).
                            append(" ").append(model.wish).append(" ").append(context.getString(R.string.invite_you_to_tazkereh)).
                            append("\n").append(context.getString(R.string.click_to_contribute_in_pooyesh)).
                            append("\n").append("\n").append(link);
                } else if (model.quran.campaignQuranType == 1) {
                    stringBuilder = new StringBuilder().append(context.getString(R.string.invite_you_to_finish_joz)).
                            append(" ").append(model.quran.value).append(" ").append(context.getString(R.string.be_niyate)).
                            append(" ").append(model.wish).append(" ").append(context.getString(R.string.invite_you_to_tazkereh)).
                            append("\n").append(context.getString(R.string.click_to_contribute_in_pooyesh)).
                            append("\n").append("\n").append(link);
                } else if (model.quran.campaignQuranType == 2) {
                    stringBuilder = new StringBuilder().append(context.getString(R.string.invite_to_finish_sooreh)).
                            append(" ").append(model.quran.value).append(" ").append(context.getString(R.string.be_niyate)).
                            append(" ").append(model.wish).append(" ").append(context.getString(R.string.invite_you_to_tazkereh)).
                            append("\n").append(context.getString(R.string.click_to_contribute_in_pooyesh)).
                            append("\n").append("\n").append(link);
                }
            } else {
                // This branch reads model.zekr.name, so items without a quran block need a zekr.
                stringBuilder = new StringBuilder().append(context.getString(R.string.invite_you_to_finish_zekr)).
                        append(" ").append(model.zekr.name).append(" ").append(context.getString(R.string.be_niyate)).
                        append(" ").append(model.wish).append(" ").append(context.getString(R.string.invite_you_to_tazkereh)).
                        append("\n").append(context.getString(R.string.click_to_contribute_in_pooyesh)).
                        append("\n").append("\n").append(link);
            }
        }

        // ShareCompat builds an ACTION_SEND intent and shows the chooser from the hosting
        // activity.
        ShareCompat.IntentBuilder.from(getActivity()).setText(stringBuilder).
                setType("text/plain").startChooser();
    }
}
