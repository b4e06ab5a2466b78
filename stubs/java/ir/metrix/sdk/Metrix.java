// Stand-in for the Metrix analytics SDK: events and revenues are logged; nothing is sent anywhere.
package ir.metrix.sdk;

import android.util.Log;

import java.util.Map;

public class Metrix {
    private static final String TAG = "Metrix";
    private static final Metrix INSTANCE = new Metrix();

    private Metrix() {
    }

    public static Metrix getInstance() {
        return INSTANCE;
    }

    public void newEvent(String slug, Map<String, String> attributes) {
        Log.i(TAG, "event " + slug + " " + attributes);
    }

    public void newRevenue(String slug, Double amount, MetrixCurrency currency, String orderId) {
        Log.i(TAG, "revenue " + slug + " " + amount + " " + currency + " " + orderId);
    }
}
