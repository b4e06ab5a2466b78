/*
 * Holds one city row: its id, province and city names and a praytimes Coordinate. The fields are
 * set only through the four-argument constructor; the no-argument one leaves them null or 0.
 */
package com.velrinia.tazkereh.entity;

import com.github.praytimes.Coordinate;

/**
 * One row of CityLocation.db's city table: id, province (ostan), city (shahr) and position.
 */
public class CityEntity {

    private int id;
    private String ostan;
    private String shahr;
    private Coordinate coordinate;

    public CityEntity() {
    }

    public CityEntity(int id, String ostan, String shahr, Coordinate coordinate) {
        this.id = id;
        this.ostan = ostan;
        this.shahr = shahr;
        this.coordinate = coordinate;
    }

    public String getOstan() {
        return ostan;
    }

    public String getShahr() {
        return shahr;
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }
}
