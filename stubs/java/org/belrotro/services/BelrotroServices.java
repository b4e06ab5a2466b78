// Stand-in for the belrotro map SDK's BelrotroServices: makes the layers a map shows.
package org.belrotro.services;

import org.belrotro.layers.Layer;
import org.belrotro.layers.VectorElementLayer;

import java.io.File;

public final class BelrotroServices {
    private BelrotroServices() {
    }

    public static VectorElementLayer createVectorElementLayer() {
        return new VectorElementLayer();
    }

    /** The base map layer, with its tile cache folder; the map here draws no tiles. */
    public static Layer createBaseMap(BelrotroMapStyle style, String cachePath, int cacheSize) {
        new File(cachePath).mkdirs();
        return new BaseMapLayer();
    }

    static class BaseMapLayer extends Layer {
    }
}
