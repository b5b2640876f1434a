// Stand-in for Google Play services' AppStateClient (the service is not rebuilt here): app state
// is kept per key in the in-memory GamesService.
package com.google.android.gms.appstate;

import android.content.Context;

import com.google.android.gms.standin.GamesService;
import com.google.android.gms.standin.StandInClient;

public final class AppStateClient extends StandInClient {
    public static final int STATUS_OK = 0;
    public static final int STATUS_STATE_KEY_NOT_FOUND = 2002;

    private AppStateClient(Builder builder) {
        super(builder);
    }

    public void loadState(OnStateLoadedListener listener, int stateKey) {
        GamesService.log("loadState", stateKey);
        byte[] data = GamesService.get().states.get(stateKey);
        // The listener runs before loadState returns, whereas Google Play services delivers the
        // loaded state later through the callback.
        listener.onStateLoaded(data != null ? STATUS_OK : STATUS_STATE_KEY_NOT_FOUND, stateKey, data);
    }

    public void updateState(int stateKey, byte[] data) {
        GamesService.log("updateState", stateKey, data.length);
        GamesService.get().states.put(stateKey, data.clone());
    }

    public static final class Builder extends StandInClient.Builder {
        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            super(callbacks, failedListener);
        }

        public AppStateClient create() {
            return new AppStateClient(this);
        }
    }
}
