/*
 * Starts real-time rooms on the games client for three cases: inviting one player, accepting an
 * invitation, and auto-matching one random opponent. Each path records whether a waiting room
 * should be shown and checks sign-in. It then stores the Unity-side room id and shows Unity's wait
 * screen before issuing the create or join call. ImpRoomUpdateListener reads the stored id and
 * flag back when the room callbacks arrive, so a newer request overwrites what an older pending
 * one set. Every room config wires in the three listeners held by GpMultiplayer.
 */
package com.welvodor.game.multiplayer;

import android.os.Bundle;

import com.welvodor.game.utils.GameHelper;
import com.welvodor.game.utils.GameplusBase;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;

public class RoomCreator  extends GameplusBase
{
	public static final int DEBUG_PORT = 666;
	/**
	 * Fixed negative Unity-side ids for the invite and accept paths, which take no room id from
	 * the caller.
	 */
	final private int ROOMID_INVITER = -1;
	final private int ROOMID_INVITEE = -2;
	
	//Unity-Roomid which started a joinroom or createroom
	private int lastRoomId;
	private Boolean bLastCreatedRoomShowsWaitingRoom;
	private GpMultiplayer mp;

  
	public RoomCreator(GpMultiplayer mult, GameHelper helper)
	{
		super(helper);
		mp = mult;
	}
     
	int getLastRoomId()
	{
		return lastRoomId;
    }
     
    Boolean getIsLastCreatedRoomShowsWaitingRoom()
    {
    	return bLastCreatedRoomShowsWaitingRoom;
    }   	
	
	/**
	 * Used by inviting player to invite players
	 */
	 public void invitePlayer(String playerId)
	 {
		dLog("Mult:: attempting to invitePlayer, playerId = " + playerId);
		// Invites always show the platform waiting room. The flag is set before the sign-in check,
		// so it changes even when the request is refused.
		bLastCreatedRoomShowsWaitingRoom = true;
		_createRoom(ROOMID_INVITER, getRoomBuilder(0).addPlayersToInvite(playerId).build());
    }

    /**
     * Used by invited players when accepting invite
     */
    public void acceptInviteToRoom(String invId)
    {
    	dLog("Mult:: attempting to accept invitation: " + invId);
		bLastCreatedRoomShowsWaitingRoom = true;
        _joinRoom(ROOMID_INVITEE, getRoomBuilder(0).setInvitationIdToAccept(invId).build());
    }

    /**
     * Creates an auto-match room
     */
	public void createAutoMatchRoom(int roomId, int socket, Boolean bShowWaitingRoom)
	{
		dLog("Mult:: attempting to createAutoMatchRoom, roomId = " + roomId);
		bLastCreatedRoomShowsWaitingRoom = bShowWaitingRoom;
		// auto-match criteria to invite one random automatch opponent.
		Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(1, 1, 0L);
		_createRoom(roomId, getRoomBuilder(socket)
				.setAutoMatchCriteria(autoMatchCriteria)
				.build());
	}
	
	private void _createRoom(int roomId, RoomConfig rconfig)
	{
    	if(_onCreateOrJoinRoomRequest(roomId))
    	{
    		mHelper().getGamesClient().createRoom(rconfig);
    	}
	}
	
	private void _joinRoom(int roomId, RoomConfig rconfig)
	{
    	if(_onCreateOrJoinRoomRequest(roomId))
    	{
    		mHelper().getGamesClient().joinRoom(rconfig);
    	}
	}	
	
	/**
	 * Returns false without touching lastRoomId or the UI when not signed in, so the caller skips
	 * the games client call.
	 */
	private Boolean _onCreateOrJoinRoomRequest(int roomId)
	{
		Boolean b = true;
		
		if (!mHelper().isSignedIn())
		{
			eLog("Mult:: create- or join-Room attempt while NOT signed in.");
			b = false;
		}
		else
		{
			lastRoomId = roomId;
			// show waitscreen
			mp.getUnity().onSwitchToWaitScreen(true);
			mp.keepScreenOn();
		}
		
		return b;
	}
	
	private RoomConfig.Builder getRoomBuilder(int socket)
	{
		RoomConfig.Builder retv = RoomConfig.builder(mp.getRoomUpdateListener())
			.setMessageReceivedListener(mp.getRealTimeMessageReceivedListener())
			.setRoomStatusUpdateListener(mp.getRoomStatusUpdateListener());
		
		// In debug mode the variant is always socket plus DEBUG_PORT, so socket 0 becomes 666 and
		// socket 3 becomes 669; ImpRoomUpdateListener.getSocket subtracts it again. Outside debug
		// mode, a socket of 0 sets no variant at all.
		if(mDebugLog)
		{
			retv.setVariant(socket+DEBUG_PORT);
		}
		else if( socket!=0 )
		{
			retv.setVariant(socket);
		}
		
		return retv;
	}	
}
