/*
 * Hands each widget list adapter request a new MyWidgetRemoteViewsFactory built from the
 * application context and that request's intent.
 */
package com.velrinia.tazkereh;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class MyWidgetRemoteViewsService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new MyWidgetRemoteViewsFactory(getApplicationContext(), intent);
    }

}
