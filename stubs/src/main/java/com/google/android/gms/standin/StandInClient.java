// Stand-in for the connection side of Google Play services' clients (the service is not rebuilt
// here): connect answers through the connection callbacks, from the in-memory GamesService.
package com.google.android.gms.standin;

import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;

public abstract class StandInClient implements GooglePlayServicesClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.SIGN_IN";

    private final ConnectionCallbacks mCallbacks;
    private final OnConnectionFailedListener mFailedListener;
    private boolean mConnected;

    protected StandInClient(Builder builder) {
        mCallbacks = builder.mCallbacks;
        mFailedListener = builder.mFailedListener;
    }

    /**
     * Answers at once on the calling thread, unlike the real client, which connects in the
     * background and calls back later; failure is reported as SIGN_IN_REQUIRED.
     */
    @Override
    public void connect() {
        GamesService service = GamesService.get();
        GamesService.log(getClass().getSimpleName() + ".connect");
        mConnected = service.signIn();
        if (mConnected)
            mCallbacks.onConnected(service.connectionHint());
        else
            mFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, new Intent(ACTION_SIGN_IN)));
    }

    @Override
    public void disconnect() {
        GamesService.log(getClass().getSimpleName() + ".disconnect");
        mConnected = false;
        GamesService.get().abandonSignInScreen();
    }

    @Override
    public boolean isConnected() {
        return mConnected;
    }

    /** What each client's Builder is given. */
    public abstract static class Builder {
        private final ConnectionCallbacks mCallbacks;
        private final OnConnectionFailedListener mFailedListener;

        protected Builder(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            mCallbacks = callbacks;
            mFailedListener = failedListener;
        }
    }
}
