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

    /** The base map layer in style, with its tile cache folder (cacheSize in MB). */
    public static Layer createBaseMap(BelrotroMapStyle style, String cachePath, int cacheSize) {
        return new BaseMapLayer(style, new File(cachePath), cacheSize);
    }

    static class BaseMapLayer extends Layer {
        final BelrotroMapStyle style;
        final File cacheDir;
        final int cacheSizeMb;

        BaseMapLayer(BelrotroMapStyle style, File cacheDir, int cacheSizeMb) {
            this.style = style;
            this.cacheDir = cacheDir;
            this.cacheSizeMb = cacheSizeMb;
            cacheDir.mkdirs();
        }
    }
}
