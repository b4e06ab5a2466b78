/*
 * Singleton raw Comparator that casts both arguments to CityEntity and hands them to
 * Util.compareCities, so any other argument type throws ClassCastException.
 */
package com.velrinia.tazkereh.util;

import com.velrinia.tazkereh.entity.CityEntity;

import java.util.Comparator;

public final class CityEntityComparator implements Comparator {
    public static final CityEntityComparator INSTANCE = new CityEntityComparator();

    private CityEntityComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        return Util.compareCities((CityEntity) first, (CityEntity) second);
    }
}
