/*
 * Fetches map places for one city, or for one state when no city is given, and replaces the local
 * places table with the result. onHandleIntent opens a static Room database on first use and picks
 * the request from the intent extras. A 200 callback passes the body's data list to saveToMapDb,
 * which empties the table, inserts one row per place and posts the stored list on the EventBus,
 * after which the service is stopped. Non-200 responses and transport failures post
 * "map_download_locations_failed" instead.
 */
package com.velrinia.tazkereh.service_syncserver_m;

import android.app.IntentService;
import android.content.Intent;
import android.widget.Toast;

import androidx.room.Room;

import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.map.MapAllPlacesModelDb;
import com.velrinia.tazkereh.model.map.places.Allplaces;
import com.velrinia.tazkereh.model.map.places.AllplacesDetail;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.util.UtilsApi;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapSyncIntentService extends IntentService {

    BaseApiService mApiService;

    public MapSyncIntentService(){
        super("MapSyncIntentService");
    }

    // Static, so the one database built by setDbMap is reused by later service instances too.
    static AppDatabase dbMapAllPlaces;
    MapAllPlacesModelDb mapAllPlacesModelDb;

    @Override
    protected void onHandleIntent(Intent intent) {

        mApiService = UtilsApi.getAPIService();

        if(intent != null) {
            final String places = intent.getStringExtra("places");
            // The extra is compared with itself, so this branch runs whenever a "places" extra is
            // present, whatever its value.
            if (places != null && places.equals(intent.getStringExtra("places"))) {
                setDbMap();
                // Example: an empty cityName with a stateName set falls through to the state
                // request, since an empty city counts as absent; if both are empty or missing, no
                // request is sent.
                String cityName = intent.getStringExtra("cityName");
                String stateName = intent.getStringExtra("stateName");
                // City takes precedence over state
                if(cityName != null && !cityName.equals("")){
                    getCityPlaces(cityName);
                }
                else if(stateName != null && !stateName.equals("")){
                    getStatePlaces(stateName);
                }
            }
        }
    }

    private void setDbMap(){
        // Builds the database only if no earlier instance has done so.
        if (dbMapAllPlaces == null) {
            dbMapAllPlaces = Room.databaseBuilder(getApplicationContext(),
                    AppDatabase.class, "mapallplacesmodeldb").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        }
    }

    private void getCityPlaces(String cityName){

        // enqueue returns at once; saving happens later, in the callback.
        mApiService.getCityPlaces(cityName)
                .enqueue(new Callback<Allplaces>() {
                    @Override
                    public void onResponse(Call<Allplaces> call, Response<Allplaces> response) {
                        if (response.code() == 200){

                            Allplaces allplaces = response.body();


                            // The body's data list replaces every stored place.
                            saveToMapDb(allplaces.data);
                            // The service is stopped only after the places are saved and posted.
                            stopSelf();

                        }else{
                            // On a non-200 status the table keeps its previous places.
                            EventBus.getDefault().post("map_download_locations_failed");
                        }

                    }

                    @Override
                    public void onFailure(Call<Allplaces> call, Throwable t) {
                        // Only the city request shows a toast on connection failure; the state
                        // request posts just the event.
                        Toast.makeText(MapSyncIntentService.this, "خطا در ارسال داده ها", Toast.LENGTH_LONG).show();
                        EventBus.getDefault().post("map_download_locations_failed");
                    }
                });
    }

    private void getStatePlaces(String stateName){

        mApiService.getStatePlaces(stateName)
                .enqueue(new Callback<Allplaces>() {
                    @Override
                    public void onResponse(Call<Allplaces> call, Response<Allplaces> response) {
                        if (response.code() == 200){

                            Allplaces allplaces = response.body();


                            saveToMapDb(allplaces.data);
                            stopSelf();

                        }else{
                            EventBus.getDefault().post("map_download_locations_failed");
                        }

                    }

                    @Override
                    public void onFailure(Call<Allplaces> call, Throwable t) {
                        EventBus.getDefault().post("map_download_locations_failed");
                    }
                });
    }

    private void saveToMapDb(List<AllplacesDetail> allplacesDetails){

        // Emptied first, so afterwards the table holds only the places from this response.
        dbMapAllPlaces.mapAllPlacesDao().clearDB();

        for(int i = 0; i < allplacesDetails.size(); i++){
            // Each row keeps one place's id, title, coordinates, city id and category id.
            mapAllPlacesModelDb = new MapAllPlacesModelDb(
                    allplacesDetails.get(i).placeId,
                    allplacesDetails.get(i).title,
                    allplacesDetails.get(i).latitude,
                    allplacesDetails.get(i).longitude,
                    allplacesDetails.get(i).cityId,
                    allplacesDetails.get(i).categoryId
            );


            dbMapAllPlaces.mapAllPlacesDao().insertAll(mapAllPlacesModelDb);
        }

        // Subscribers receive the list read back from the table, not the response objects, so they
        // see what was stored.
        EventBus.getDefault().post(dbMapAllPlaces.mapAllPlacesDao().getAllplacesList());
    }

}
