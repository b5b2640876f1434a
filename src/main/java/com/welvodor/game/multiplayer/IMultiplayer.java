/*
 * Lists the multiplayer commands exposed to the game; int flags mean true when nonzero.
 */
package com.welvodor.game.multiplayer;

public interface IMultiplayer {    
    public void showInviteFriendsBox();
    public void showInvitations();    
    public void dismissInviteToRoom(String invitationId);
    public void doCreateAutoMatchRoom(int room, int socket,int bShowWaitingRoom);
    public void sendRealTimeMessage(String s,int bReliable);
    public void doAcceptInviteToRoom(String invid);
    public void doInvitePlayer(String oppQid);
    public void leaveRoom();
    
    /**
     * The packet marker tells the receiver how to route a message: DEFAULT goes to Unity as a
     * message, and PLAYERID as the opponent's id.
     */
    short PACKET_MARKER_DEFAULT = 0;
    short PACKET_MARKER_PLAYERID = 5;
    
}
