/*
 * Mutable record of one map place: a placeId, a title, latitude and longitude coordinates, and a
 * cityId and categoryId. Plain getters and setters copy each value unchecked.
 */
package com.velrinia.tazkereh.dbroom.models.map;

public class MapAllPlacesModelDb {
    /**
     * id is separate from placeId. The constructor sets placeId but never id, so id stays 0 until
     * setId is called.
     */
    private int id;
    private int placeId;
    private String title;
    /**
     * Coordinates are doubles with no range check. Nothing here confirms that latitude lies in -90
     * to 90 or longitude in -180 to 180.
     */
    private double latitude;
    private double longitude;
    private int cityId;
    private int categoryId;

    public MapAllPlacesModelDb() {
    }

    /**
     * Takes every field but id, in declaration order.
     */
    public MapAllPlacesModelDb(int placeId, String title, double latitude, double longitude, int cityId, int categoryId) {
        this.placeId = placeId;
        this.title = title;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityId = cityId;
        this.categoryId = categoryId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPlaceId() {
        return placeId;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
