/*
 * Opens the store entry of the running app: builds a view intent whose market: URI names the
 * context's own package and starts it from that same context.
 */
package com.welvodor.base.misc;

import android.content.Intent;
import android.net.Uri;

import com.welvodor.base.AlfaObject;

/**
 * Opens this app's page in the store.
 */
public class RateApp extends AlfaObject {
    public RateApp(Boolean debug, String debugTag) {
        super(debug, debugTag);
    }

    public void rateApp() {
        dLog("rateApp");
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName()));
        getContext().startActivity(rateIntent);
    }
}
