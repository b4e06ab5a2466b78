// Stand-in for the belrotro map SDK's VectorElement: something drawn at a map position, with metadata.
package org.belrotro.vectorelements;

import org.belrotro.core.LngLat;
import org.belrotro.core.Variant;

import java.util.HashMap;
import java.util.Map;

public abstract class VectorElement {
    private final LngLat pos;
    private final Map<String, Variant> metaData = new HashMap<>();

    VectorElement(LngLat pos) {
        this.pos = pos;
    }

    public LngLat getPos() {
        return pos;
    }

    public void setMetaDataElement(String key, Variant value) {
        metaData.put(key, value);
    }

    /** The value stored under key; a missing key reads as 0. */
    public Variant getMetaDataElement(String key) {
        Variant v = metaData.get(key);
        return v != null ? v : new Variant(0);
    }
}
