// Stand-in for the game services' OnInvitationReceivedListener (the service is not rebuilt here).
package com.google.android.gms.games.multiplayer;

public interface OnInvitationReceivedListener {
    void onInvitationReceived(Invitation invitation);
}
