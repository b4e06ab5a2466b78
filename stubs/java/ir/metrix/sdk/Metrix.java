// Stand-in for the Metrix analytics SDK: events and revenues are kept in memory and logged; nothing
// is sent anywhere.
package ir.metrix.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Metrix {
    private static final String TAG = "Metrix";
    private static final Metrix INSTANCE = new Metrix();
    private final List<String> recorded = Collections.synchronizedList(new ArrayList<>());

    private Metrix() {
    }

    public static Metrix getInstance() {
        return INSTANCE;
    }

    public void newEvent(String slug, Map<String, String> attributes) {
        record("event " + slug + " " + attributes);
    }

    public void newRevenue(String slug, Double amount, MetrixCurrency currency, String orderId) {
        record("revenue " + slug + " " + amount + " " + currency + " " + orderId);
    }

    /** What was recorded so far, oldest first. */
    public List<String> getRecorded() {
        synchronized (recorded) {
            return new ArrayList<>(recorded);
        }
    }

    private void record(String line) {
        recorded.add(line);
        Log.i(TAG, line);
    }
}
