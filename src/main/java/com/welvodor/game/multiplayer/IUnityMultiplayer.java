/*
 * Declares the multiplayer events sent to Unity. MyUnityMultiPlayer turns each into a named
 * message to the gp_UnityReceiver receiver. Booleans become 0 or 1, and Invitation objects are
 * flattened into strings before sending.
 */
package com.welvodor.game.multiplayer;

import com.welvodor.base.util.UnityBase;
import com.welvodor.game.RR;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;

public interface IUnityMultiplayer {
	
	public void onRoomConnected(int room,int socket);
	public void onRoomDisconnected();
	public void onRoomCreated(int room,int socket, long creationTimestamp);
	public void onSwitchToWaitScreen(Boolean bWait);
	public void onInvitationReceived(Invitation invitation);
	public void onRealTimeMessageReceived(String s);
	public void onOpponentLoaded(String oppQid);

	static class MyUnityMultiPlayer extends UnityBase implements IUnityMultiplayer{
		public MyUnityMultiPlayer(){ super(RR.string.gp_UnityReceiver.value());}
		public void onRealTimeMessageReceived(String s){ unitySendMessage("_onMultRealTimeMessageReceived",s);}		
	    public void onInvitationReceived(Invitation invitation){
	    	Participant inviter=invitation.getInviter();
	    	// The inviter's player id is null when the inviter has no Player object. It is
	    	// followed by display name, icon URI, hi-res URI and invitation id.
	    	unitySendMessage("_onMultInvitationReceived",
	    			inviter.getPlayer()!=null ? inviter.getPlayer().getPlayerId() : null,
	    			inviter.getDisplayName(),
	    			inviter.getIconImageUri(),
	    			inviter.getHiResImageUri(),
	    			invitation.getInvitationId()
	    	);
	    }
		/**
		 * False becomes 0 and true becomes 1. A null Boolean throws on unboxing.
		 */
		public void onSwitchToWaitScreen(Boolean bWait){ unitySendMessage("_onMultSwitchToWaitScreen",bWait==false ? 0:1);}
		public void onRoomConnected(int room,int socket){ unitySendMessage("_onMultRoomConnected",room,socket);}
		public void onRoomCreated(int room,int socket, long creationTimestamp){ unitySendMessage("_onMultRoomCreated",room,socket,creationTimestamp);}
		public void onRoomDisconnected(){ unitySendMessage("_onMultRoomDisconnected");}
		public void onOpponentLoaded(String oppQid){ unitySendMessage("_onMultOppLoaded",oppQid);}
	}
}
