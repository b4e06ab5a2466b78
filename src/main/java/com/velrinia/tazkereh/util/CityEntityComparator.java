package com.velrinia.tazkereh.util;

import com.velrinia.tazkereh.entity.CityEntity;

import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;

import unnamed.$r8$wrapper$java$util$function$Function$_V_WRP;
import unnamed.$r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP;
import unnamed.$r8$wrapper$java$util$function$ToIntFunction$_V_WRP;
import unnamed.$r8$wrapper$java$util$function$ToLongFunction$_V_WRP;

/**
 * Stateless singleton ordering CityEntity objects; compare casts both arguments, so any other type
 * throws ClassCastException.
 */
public final class CityEntityComparator implements Comparator {
    public static final CityEntityComparator INSTANCE = new CityEntityComparator();

    private CityEntityComparator() {
    }

    /**
     * Overloads taking java.util.function types convert the function and delegate to the matching
     * j$ overload.
     */
    @Override
    public Comparator thenComparing(java.util.function.Function f) {
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(f));
    }

    public Comparator thenComparing(Function f) {
        return Comparator$_CC.$default$thenComparing(this, f);
    }

    @Override
    public Comparator thenComparing(Comparator other) {
        return Comparator$_CC.$default$thenComparing(this, other);
    }

    @Override
    public Comparator thenComparing(java.util.function.Function function, Comparator comparator) {
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function), comparator);
    }

    public Comparator thenComparing(Function f, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, f, comparator);
    }

    @Override
    public Comparator reversed() {
        return Comparator$_CC.$default$reversed(this);
    }

    public Comparator thenComparingDouble(ToDoubleFunction f) {
        return Comparator$_CC.$default$thenComparingDouble(this, f);
    }

    @Override
    public Comparator thenComparingDouble(java.util.function.ToDoubleFunction f) {
        return thenComparingDouble($r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP.convert(f));
    }

    public Comparator thenComparingInt(ToIntFunction f) {
        return Comparator$_CC.$default$thenComparingInt(this, f);
    }

    @Override
    public Comparator thenComparingInt(java.util.function.ToIntFunction f) {
        return thenComparingInt($r8$wrapper$java$util$function$ToIntFunction$_V_WRP.convert(f));
    }

    public Comparator thenComparingLong(ToLongFunction f) {
        return Comparator$_CC.$default$thenComparingLong(this, f);
    }

    @Override
    public Comparator thenComparingLong(java.util.function.ToLongFunction f) {
        return thenComparingLong($r8$wrapper$java$util$function$ToLongFunction$_V_WRP.convert(f));
    }

    /**
     * The ordering itself comes from the Util method.
     */
    @Override
    public final int compare(Object obj, Object obj2) {
        return Util._lambda$getAllCities$0((CityEntity) obj, (CityEntity) obj2);
    }
}
