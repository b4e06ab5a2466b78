// Stand-in for the belrotro map SDK's Layer: one layer of a map view.
package org.belrotro.layers;

import android.view.View;

public class Layer {
    /** The map view showing this layer, redrawn when the layer changes. */
    View owner;

    protected Layer() {
    }

    protected void changed() {
        if (owner != null) owner.postInvalidate();
    }
}
