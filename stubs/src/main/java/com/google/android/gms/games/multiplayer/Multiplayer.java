// Stand-in for the game services' Multiplayer constants (the service is not rebuilt here).
package com.google.android.gms.games.multiplayer;

public interface Multiplayer {
    String EXTRA_INVITATION = "invitation";
}
