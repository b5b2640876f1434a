package com.welvodor.game.multiplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.welvodor.base.IActivity;
import com.welvodor.base.dispatcher.IDispatchable;
import com.welvodor.game.utils.GameHelper;
import com.welvodor.game.utils.GameplusBase;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;

public class ActivityListener extends GameplusBase {
	
	IDispatchable[] activityListeners= {
		new IActivity.OnActivityResult() {
			public void onFired(Integer requestCode, Integer responseCode,Intent intent) {
				 switch (requestCode) {
		            case GpMultiplayer.RC_SELECT_PLAYERS:
		                // this is received when user successfully selected players to send the invitation to
		            	handleSelectPlayersResult(responseCode, intent);
		                break;
		            case GpMultiplayer.RC_INVITATION_INBOX:
		                // this is received when user successfully selects to accept invitation
		            	handleInvitationInboxResult(responseCode, intent);
		                break;
		            case GpMultiplayer.RC_WAITING_ROOM:
		                // end of waiting room, either by cancelling or button click
		                if (responseCode == Activity.RESULT_OK) {
		                    // player wants to start playing, coming out of waiting room
		                    // this occurs when player clicks "start game button" in waiting room
		                    dLog("Starting game because user requested via" +
		                            " waiting room UI.");
		                } else if (responseCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {
		                   // player left the room
		                	 mp.getMultiplayer().leaveRoom();
		                } else if (responseCode == Activity.RESULT_CANCELED) { 
		                	mp.getMultiplayer().leaveRoom();
		                }
		                break;
		        }
			}
		},
        new IActivity.OnPreStop(){
    		public void onFired(){
    		}
    	},
    	new IActivity.OnKeyDown(){
    		public void onFired(Integer keyCode, KeyEvent event) {
    			if (keyCode==KeyEvent.KEYCODE_BACK)
    				mp.getMultiplayer().leaveRoom();
    		}
    	},
    };
    
    private GpMultiplayer mp;
                
    public ActivityListener(GpMultiplayer mult,GameHelper helper) {
    	super(helper);
    	mp = mult;
    	getActivityDispatcher().subscribe(activityListeners);	
	}
    
    /**
     * Handle the result of the select players UI by inviting the first
     * player selected by the user.
     */
    private void handleSelectPlayersResult(int response, Intent data) {
        if (response != Activity.RESULT_OK) {
            wLog("*** select players UI cancelled, " + response);
            mp.getUnity().onSwitchToWaitScreen(false);
            return;
        }

        // get the invitee list
        final ArrayList<String> invitees = data.getStringArrayListExtra(GamesClient.EXTRA_PLAYERS);
        if(invitees.size() > 0) {
        	dLog("Mult:: Inviting of player with id = "+invitees.get(0));  
        	mp.getRoomCreator().invitePlayer(invitees.get(0));
        }  
    }

    /**
     * Handle the result of the invitation inbox UI, where the player can pick an invitation
     * to accept.
     */
    private void handleInvitationInboxResult(int response, Intent data) {
        if (response != Activity.RESULT_OK) {
            wLog("*** invitation inbox UI cancelled, " + response);
            mp.getUnity().onSwitchToWaitScreen(false);        
            return;
        }

        dLog("Invitation inbox UI succeeded.");

        // get the selected invitation
        Bundle extras = data.getExtras();
        Invitation inv = extras.getParcelable(Multiplayer.EXTRA_INVITATION);

        // accept the invitation
        mp.getRoomCreator().acceptInviteToRoom(inv.getInvitationId());
    }
}
