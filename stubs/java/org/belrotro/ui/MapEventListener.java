// Stand-in for the belrotro map SDK's MapEventListener: subclassed by the app to hear of camera moves.
package org.belrotro.ui;

public class MapEventListener {
    /** Called on the main thread after the focal point, zoom or bearing changed. */
    public void onMapMoved() {
    }
}
