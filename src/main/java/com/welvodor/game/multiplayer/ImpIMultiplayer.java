/*
 * Carries out the multiplayer commands, and each does nothing unless the user is signed in. The UI
 * commands show the wait screen in Unity and then start a Games activity whose result comes back
 * to ActivityListener. Room commands go to the RoomCreator. Outgoing messages pass through the
 * charset and then the crypo, and are sent only to the current opponent in the current room.
 */
package com.welvodor.game.multiplayer;

import android.content.Intent;

import com.welvodor.game.utils.GameHelper;
import com.welvodor.game.utils.GameplusBase;

public class ImpIMultiplayer extends GameplusBase implements IMultiplayer {
   
	private GpMultiplayer mp;
	
	public ImpIMultiplayer(GpMultiplayer mult, GameHelper helper) {
		super(helper);
		mp = mult;
	}
	
    @Override
    public void showInviteFriendsBox() {
        if (IsSignedIn()) {
        	// The arguments 1 and 1 set both the minimum and maximum number of players to pick, so
        	// exactly one opponent is chosen.
        	Intent intent = mHelper().getGamesClient().getSelectPlayersIntent(1, 1);
			// The wait screen is shown before the activity starts. ActivityListener hides it again
			// if the picker is cancelled.
			mp.getUnity().onSwitchToWaitScreen(true);
			getActivity().startActivityForResult(intent, GpMultiplayer.RC_SELECT_PLAYERS);            
        }
    }

    @Override
    public void showInvitations() {
    	if (IsSignedIn()) {
    		Intent intent = mHelper().getGamesClient().getInvitationInboxIntent();
    		mp.getUnity().onSwitchToWaitScreen(true);
       	    getActivity().startActivityForResult(intent,GpMultiplayer.RC_INVITATION_INBOX );           
    	}
    }

    @Override
    public void dismissInviteToRoom(String invitationId) {
    	if (IsSignedIn()) {
    		dLog("mult:: dismissInviteToRoom");
    		mHelper().getGamesClient().dismissRoomInvitation(invitationId);
    	}
    }

    @Override
    public void doInvitePlayer(String playerId) {
    	if (IsSignedIn()) {
    		mp.getRoomCreator().invitePlayer(playerId);
    	}
    }

    @Override
    public void doCreateAutoMatchRoom(int roomId, int socket,int bShowWaitingRoom) {
    	if (IsSignedIn()) {
    		mp.getRoomCreator().createAutoMatchRoom(roomId, socket, bShowWaitingRoom!=0);        	
    	}
    }

    @Override
    public void doAcceptInviteToRoom(String invId) {
    	if (IsSignedIn()) {
    		mp.getRoomCreator().acceptInviteToRoom(invId);
    	}                      
    }
    
    @Override
    public void leaveRoom() {
    	if (IsSignedIn()) {
			dLog("Leaving room.");
			mp.stopKeepingScreenOn();
			// Without a room id there is nothing to leave, so the wait screen is not shown either.
			if (mp.getRoomId() != null) {
				dLog("Leaving room actually.");
				// The room id is passed here before setRoomId(null) clears it, along with the
				// viewer and opponent.
				mHelper().getGamesClient().leaveRoom(mp.getRoomUpdateListener(), mp.getRoomId());
				mp.setRoomId(null);
				mp.getUnity().onSwitchToWaitScreen(true);
			}
    	}
    }

    // Send a message to the opponent, reliable or not by the flag.
    @Override
    public void sendRealTimeMessage(String s,int bReliable) {
    	if (IsSignedIn()) {    	
	        dLog("sendRealTimeMessage_"+s);        
	        byte[] msg = mp.getCrypo().encode(mp.getCharset().encode(s));
	        // A null encoding drops the message without sending it.
	        if (msg == null) return;
	        sendRealTimeMessage(msg,bReliable!=0);
    	}
    }
    
    // Send an unreliable message with the given packet marker.
    public void sendUnrealiableMessage(String message,short pkt_marker) {        
    	if (IsSignedIn()) {
	    	dLog("sendRealTimeMessage_" + message);
	        // The marker is encoded with the text, so the receiver can route it by
	        // markerOfLastDecodedData.
	        byte[] msg = mp.getCrypo().encode(mp.getCharset().encode(message,pkt_marker));
	        if (msg == null) return;
	        sendRealTimeMessage(msg,false);
    	}
    }

    public void sendRealTimeMessage(byte[] buffer,boolean bReliable) {
    	if (IsSignedIn()) {
    	    // With no opponent there is no participant id to send to, so the message is dropped
    	    // with a warning.
    	    if (mp.getOpp() != null) {
    	    	dLog("sendRealTimeMessage:: opponent is not null!!");
    	    	if(bReliable){
    	    		// The reliable call is given a null callback, so the result of sending is not
    	    		// reported.
    	    		mHelper().getGamesClient().sendReliableRealTimeMessage(null,buffer, mp.getRoomId(), mp.getOpp().getParticipantId());
    	    	}else{
    	    		mHelper().getGamesClient().sendUnreliableRealTimeMessage(buffer, mp.getRoomId(), mp.getOpp().getParticipantId());    	    		
    	    	}
    	    }else{
    	    	wLog("sendRealTimeMessage:: opponent is null!!");    	    	
	        }
    	}
    }        
}
