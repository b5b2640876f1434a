// Stand-in for the game services' screen result codes (the service is not rebuilt here).
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
    public static final int RESULT_LEFT_ROOM = 10005;
}
