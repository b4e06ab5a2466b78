// Stand-in for the belrotro map SDK's Variant: a metadata value (here a long).
package org.belrotro.core;

public class Variant {
    private final long value;

    public Variant(long value) {
        this.value = value;
    }

    public long getLong() {
        return value;
    }
}
