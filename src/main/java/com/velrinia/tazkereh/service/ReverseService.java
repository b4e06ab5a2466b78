package com.velrinia.tazkereh.service;

import com.velrinia.tazkereh.model.BelrotroAddress;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Reverse geocoding: the name of the city and province at a position.
 */
public interface ReverseService {

    @GET
    Call<BelrotroAddress> getBelrotroAddress(@Url String url);

    @GET
    Observable<BelrotroAddress> getReverse(@Url String url);
}
