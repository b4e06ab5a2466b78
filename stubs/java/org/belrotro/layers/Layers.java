// Stand-in for the belrotro map SDK's layer list of a map view, bottom layer first.
package org.belrotro.layers;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Layers {
    private final View owner;
    private final List<Layer> layers = new ArrayList<>();

    public Layers(View owner) {
        this.owner = owner;
    }

    public synchronized void clear() {
        for (Layer l : layers) l.owner = null;
        layers.clear();
        owner.postInvalidate();
    }

    public synchronized void add(Layer layer) {
        insert(layers.size(), layer);
    }

    public synchronized void insert(int index, Layer layer) {
        layer.owner = owner;
        layers.add(index, layer);
        owner.postInvalidate();
    }

    public synchronized List<Layer> getAll() {
        return new ArrayList<>(layers);
    }
}
