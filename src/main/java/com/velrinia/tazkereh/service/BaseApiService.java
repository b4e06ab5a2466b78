/*
 * Retrofit interface for the app's server calls. Each method returns a Call that runs only when
 * the caller executes or enqueues it. Calls typed JsonObject or JsonArray leave the body as a raw
 * Gson tree for the caller to pick apart, while model types are filled through their
 * @SerializedName fields. Relative paths resolve against the base URL of the Retrofit instance.
 */
package com.velrinia.tazkereh.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velrinia.tazkereh.model.AddEventModel;
import com.velrinia.tazkereh.model.DeviceInfo;
import com.velrinia.tazkereh.model.LogInModel;
import com.velrinia.tazkereh.model.RegisterModel;
import com.velrinia.tazkereh.model.UpdateVersionModel;
import com.velrinia.tazkereh.model.donate.payment.DonateSendPaymentModel;
import com.velrinia.tazkereh.model.eventmodel.EventModelData;
import com.velrinia.tazkereh.model.map.places.Allplaces;
import com.velrinia.tazkereh.model.map.places.MapSearch;
import com.velrinia.tazkereh.model.map.places.PlaceInfo;
import com.velrinia.tazkereh.model.pooyesh.pooyesh_charity.PooyeshSendCharityModel;
import com.velrinia.tazkereh.model.pooyesh.pooyesh_model.PooyeshModel;
import com.velrinia.tazkereh.model.pooyesh.pooyesh_quran.PooyeshQuranModel;
import com.velrinia.tazkereh.model.pooyesh.post_participate_model.ParticipateModel;
import com.velrinia.tazkereh.model.settingModel;

import org.json.JSONObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The app's server API. Authorization takes "bearer " + token; the @Url methods take a full URL
 * or a path under the base URL.
 */
public interface BaseApiService {

    // account
    @POST("api/Account/Register")
    Call<RegisterModel> registerRequest(@Body RegisterModel model);

    /**
     * Resend takes the same body shape as register, and its answer is read into RegisterModel,
     * which has no getters, so callers can use only success or failure.
     */
    @POST("api/Account/ResendCode")
    Call<RegisterModel> resendRequest(@Body RegisterModel model);

    /**
     * Request and response share LogInModel: mobile and code go out, and Gson fills token,
     * expiration, refresh and refreshExpire on the returned instance.
     */
    @POST("api/Account/Login")
    Call<LogInModel> loginRequest(@Body LogInModel model);

    @GET("api/Account/UserData")
    Call<JsonObject> GetUserData(@Header("Authorization") String authorization);

    @POST("api/Account/Name")
    Call<JsonObject> AddName(@Header("Authorization") String authorization, @Body RegisterModel model);

    @POST("api/Account/DeviceInfo")
    Call<JsonObject> DeviceInfo(@Header("Authorization") String authorization, @Body DeviceInfo deviceInfo);

    @GET("api/UpdateVersion")
    Call<UpdateVersionModel> getUpdateVersion();

    // settings
    @GET
    Call<JsonObject> getSettingFromServer(@Header("Authorization") String authorization, @Url String url);

    /**
     * Settings are read and deleted through a caller-built URL but saved to the fixed api/Setting
     * path; all three calls carry the bearer header.
     */
    @POST("api/Setting")
    Call<JsonObject> saveSetting(@Header("Authorization") String authorization, @Body settingModel model);

    @DELETE
    Call<JsonObject> deleteSetting(@Header("Authorization") String authorization, @Url String url);

    // content
    @GET
    Call<JsonObject> getNextEvent(@Url String url);

    @GET
    Call<JsonObject> getNotification(@Url String url);

    @GET
    Call<JsonObject> getblog(@Url String url);

    /**
     * blogSectionId fills the {id} segment; section 7, for example, gives api/BlogSectionItem/7.
     */
    @GET("api/BlogSectionItem/{id}")
    Call<JsonObject> getBlogItem(@Path("id") int blogSectionId);

    @GET
    Call<JsonObject> getBrand(@Url String url);

    /**
     * getInstitute is the only call in the content group that carries the Authorization header.
     */
    @GET
    Call<JsonObject> getInstitute(@Header("Authorization") String authorization, @Url String url);

    // reminders kept on the server
    @POST("api/UserEvents/Event")
    Call<JsonObject> AddEvent(@Header("Authorization") String authorization, @Body AddEventModel model);

    /**
     * Add and update share one path and one body type and differ only in POST versus PUT.
     */
    @PUT("api/UserEvents/Event")
    Call<JsonObject> UpdateEvent(@Header("Authorization") String authorization, @Body AddEventModel model);

    /**
     * DeleteEvent removes one event by the server's userEventId, and DeleteEventType removes every
     * event of one type; both declare AddEventModel as the response type.
     */
    @DELETE("api/UserEvents/{id}")
    Call<AddEventModel> DeleteEvent(@Header("Authorization") String authorization, @Path("id") String userEventId);

    @DELETE("api/UserEvents/Type/{type}")
    Call<AddEventModel> DeleteEventType(@Header("Authorization") String authorization, @Path("type") int eventType);

    @DELETE
    Call<JsonObject> deleteEventsForUpdate(@Header("Authorization") String authorization, @Url String url);

    @DELETE
    Call<JSONObject> deleteEventsForUpdateMonasebat(@Header("Authorization") String authorization, @Url String url);

    /**
     * AddEventBatchqq posts older-form AddEventModel items to Event/Batch, and AddEventBatchs
     * posts newer-form EventModelData items to UserEvents/Batch; each sends its whole list as one
     * JSON array.
     */
    @POST("api/UserEvents/Event/Batch")
    Call<JsonObject> AddEventBatchqq(@Header("Authorization") String authorization, @Body List<AddEventModel> models);

    @POST("api/UserEvents")
    Call<JsonObject> AddEventModel(@Header("Authorization") String authorization, @Body EventModelData model);

    @POST("api/UserEvents/Batch")
    Call<JsonObject> AddEventBatchs(@Header("Authorization") String authorization, @Body List<EventModelData> models);

    @GET
    Call<JsonObject> getAllEvent(@Header("Authorization") String authorization, @Url String url);

    /**
     * typeId goes out as a query parameter, so "3" gives api/UserEvents?typeId=3, and Retrofit
     * drops the parameter entirely when typeId is null.
     */
    @GET("api/UserEvents")
    Call<JsonObject> GetEvents(@Header("Authorization") String authorization, @Query("typeId") String typeId);

    // hadith
    @GET("api/Hadis/From")
    Call<JsonArray> getHadisFrom();

    /**
     * The three hadith lists come back as a bare JSON array, so they are typed JsonArray, and none
     * of them takes a header.
     */
    @GET("api/Hadis/Subject")
    Call<JsonArray> getHadisSubject();

    @GET("api/Hadis")
    Call<JsonArray> getHadis();

    // duas
    @GET("api/Doa")
    Call<JsonObject> getAdiyeList(@Header("Authorization") String authorization, @Query("categoryId") int categoryId);

    /**
     * Same query as getAdiyeList but against the Offline path; categoryId is a primitive, so it is
     * always sent.
     */
    @GET("api/Doa/Offline")
    Call<JsonObject> getAdiyeOfflineList(@Header("Authorization") String authorization, @Query("categoryId") int categoryId);

    // map
    @GET("api/Place/Search")
    Call<MapSearch> getSearchedLocations(@Query("lat") double lat, @Query("lng") double lng, @Query("search") String search);

    /**
     * getAllAreaLocations and getAreaLocations hit the same api/Place/Area path, and the second
     * one adds a categoryId parameter.
     */
    @GET("api/Place/Area")
    Call<Allplaces> getAllAreaLocations(@Query("lat") double lat, @Query("lng") double lng, @Query("radius") double radius);

    @GET("api/Place/Area")
    Call<Allplaces> getAreaLocations(@Query("lat") double lat, @Query("lng") double lng, @Query("radius") double radius, @Query("categoryId") int categoryId);

    @GET("api/Place/{id}")
    Call<PlaceInfo> getPlaceDetail(@Path("id") int placeId);

    @GET("api/Place/City")
    Call<Allplaces> getCityPlaces(@Query("name") String cityName);

    @GET("api/Place/State")
    Call<Allplaces> getStatePlaces(@Query("name") String stateName);

    // campaigns
    @GET("api/Campaign")
    Call<PooyeshModel> getPooyeshList(@Header("Authorization") String authorization, @Query("version") String version, @Query("skip") int skip, @Query("take") int take);

    /**
     * All three campaign lists page with version, skip and take: skip=20 and take=10 ask for
     * entries 21 to 30, and PooyeshModel.count gives the total to stop at.
     */
    @GET("api/Campaign/MyCreated")
    Call<PooyeshModel> getMyCreatePooyeshList(@Header("Authorization") String authorization, @Query("version") String version, @Query("skip") int skip, @Query("take") int take);

    @GET("api/Campaign/MyParticipated")
    Call<PooyeshModel> getMyParticipatePooyeshList(@Header("Authorization") String authorization, @Query("version") String version, @Query("skip") int skip, @Query("take") int take);

    @GET("api/Campaign/{id}")
    Call<JsonObject> getPooyeshItemData(@Header("Authorization") String authorization, @Path("id") int campaignId);

    @POST("api/Campaign/Participate")
    Call<PooyeshQuranModel> postParticipate(@Header("Authorization") String authorization, @Body ParticipateModel model);

    @POST("api/Campaign/Charity")
    Call<JsonObject> postCharityAmount(@Header("Authorization") String authorization, @Body PooyeshSendCharityModel model);

    // donations
    @POST("api/Donate/Payment")
    Call<JsonObject> postDonatePayment(@Header("Authorization") String authorization, @Body DonateSendPaymentModel model);

    @GET("api/Donate/Top")
    Call<JsonObject> getTopDonate(@Header("Authorization") String authorization);

    @GET("api/Donate/Last")
    Call<JsonObject> getLastDonate(@Header("Authorization") String authorization);
}
