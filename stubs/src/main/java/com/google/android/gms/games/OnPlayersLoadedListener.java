// Stand-in for the game services' OnPlayersLoadedListener (the service is not rebuilt here).
package com.google.android.gms.games;

public interface OnPlayersLoadedListener {
    void onPlayersLoaded(int statusCode, PlayerBuffer buffer);
}
