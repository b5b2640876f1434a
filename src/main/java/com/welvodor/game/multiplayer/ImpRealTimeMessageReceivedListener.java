/*
 * Receives real-time messages and room invitations from the games client and forwards them to
 * Unity. Once sign-in succeeds, it registers itself as the invitation listener. If sign-in came
 * with an invitation, it accepts that invitation; otherwise it hides the wait screen. Each
 * incoming message is decoded through the crypo and then the charset, and its packet marker
 * decides the route.
 */
package com.welvodor.game.multiplayer;

import com.welvodor.base.dispatcher.IDispatchable;
import com.welvodor.game.auth.IGameplusAuth;
import com.welvodor.game.utils.GameHelper;
import com.welvodor.game.utils.GameplusBase;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;

public class ImpRealTimeMessageReceivedListener extends GameplusBase 
						implements RealTimeMessageReceivedListener,OnInvitationReceivedListener{
    
    IDispatchable[] authListeners= {
    		new IGameplusAuth.OnSignInSucceeded() {
    			@Override
    			public void onFired() {
    				// The invitation listener can only be registered after sign-in, when the games
    				// client is usable.
    				mHelper().getGamesClient().registerInvitationListener(ImpRealTimeMessageReceivedListener.this);
    				// An invitation id held by the helper is accepted at once, without showing the
    				// inbox.
    				if (mHelper().getInvitationId() != null){
    					mp.getRoomCreator().acceptInviteToRoom(mHelper().getInvitationId());
    				}else{	
    					mp.getUnity().onSwitchToWaitScreen(false);
    				}
    			}    	
    	}};
    
    private GpMultiplayer mp;

    public ImpRealTimeMessageReceivedListener(GpMultiplayer mult, GameHelper helper) {
        super(helper);
        mp = mult;
        mp.getAuthDispatcher().subscribe(authListeners);
    }
               
    @Override
    public void onRealTimeMessageReceived(RealTimeMessage rtm) {
        // Decoding runs in the reverse of the sending order: crypo first, then charset.
        String msg = mp.getCharset().decode(mp.getCrypo().decode(rtm.getMessageData()));
        // Data the codecs reject yields null and is dropped silently.
        if (msg == null) return;
        dLog("Mult::msg_received. "+msg);
        // The marker comes from the charset's last decode, so it must be read right after the
        // decode above. Markers other than the two listed are ignored.
        switch(mp.getCharset().markerOfLastDecodedData()){
			case IMultiplayer.PACKET_MARKER_PLAYERID:
				onOpponentIdReceived(msg);break;
			case IMultiplayer.PACKET_MARKER_DEFAULT:
				mp.getUnity().onRealTimeMessageReceived(msg);break;
        }
    }
      
    @Override
    public void onInvitationReceived(Invitation invitation) {
      dLog("onInvitationReceived");
      mp.getUnity().onInvitationReceived(invitation);
    }
    
    private void onOpponentIdReceived(String oppQid){
    	mp.getUnity().onOpponentLoaded(oppQid);
    }
}
