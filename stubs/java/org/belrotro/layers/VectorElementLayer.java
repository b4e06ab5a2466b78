// Stand-in for the belrotro map SDK's VectorElementLayer: markers and labels, and the listener told
// when one of them is clicked.
package org.belrotro.layers;

import org.belrotro.vectorelements.VectorElement;

import java.util.ArrayList;
import java.util.List;

public class VectorElementLayer extends Layer {
    private final List<VectorElement> elements = new ArrayList<>();
    private VectorElementEventListener listener;

    public VectorElementLayer() {
    }

    public synchronized void add(VectorElement element) {
        elements.add(element);
        changed();
    }

    public synchronized void clear() {
        elements.clear();
        changed();
    }

    public synchronized List<VectorElement> getAll() {
        return new ArrayList<>(elements);
    }

    public void setVectorElementEventListener(VectorElementEventListener listener) {
        this.listener = listener;
    }

    public VectorElementEventListener getVectorElementEventListener() {
        return listener;
    }
}
