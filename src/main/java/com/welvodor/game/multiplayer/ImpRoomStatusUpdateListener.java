/*
 * Relays real-time room status events from the games client to the shared GpMultiplayer object.
 * Most peer and room events pass the updated Room to mp.onRoomUpdated and then log. Connecting to
 * the room records the room id and finds the local player's participant, which
 * ImpRoomUpdateListener later compares against to pick the opponent. Disconnect events clear the
 * room id and tell the Unity side to drop its room and wait screen.
 */
package com.welvodor.game.multiplayer;

import com.welvodor.game.utils.GameHelper;
import com.welvodor.game.utils.GameplusBase;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;

import java.util.List;

public class ImpRoomStatusUpdateListener extends GameplusBase implements RoomStatusUpdateListener
{
	private GpMultiplayer mp;

	public ImpRoomStatusUpdateListener(GpMultiplayer mult, GameHelper helper)
	{
		super(helper);
		mp = mult;
	}

	@Override
	public void onP2PConnected(String participantId)
	{
		wLog("onP2PConnected: participantId = " + participantId);
	}

	@Override
	public void onP2PDisconnected(String participantId)
	{
		wLog("onP2PDisconnected: participantId = " + participantId);
		// A lost peer-to-peer link is reported to Unity as a room disconnect, not only logged.
		mp.getUnity().onRoomDisconnected();
	}

	@Override
	public void onPeerDeclined(Room room, List<String> participantIdsInvitedToRoom)
	{
		mp.onRoomUpdated(room);
		wLog("onPeerDeclined");
	}

	@Override
	public void onPeerInvitedToRoom(Room room, List<String> participantIdsInvitedToRoom)
	{
		mp.onRoomUpdated(room);
		wLog("onPeerInvitedToRoom");
	}

	@Override
	public void onPeerJoined(Room room, List<String> participantIdsWhoJoinedRoom)
	{
		mp.onRoomUpdated(room);
		wLog("onPeerJoined");
	}

	@Override
	public void onRoomAutoMatching(Room room)
	{
		mp.onRoomUpdated(room);
		wLog("onRoomAutoMatching");
	}

	@Override
	public void onRoomConnecting(Room room)
	{
		mp.onRoomUpdated(room);
		wLog("onRoomConnecting");
	}

	@Override
	public void onPeersConnected(Room room, List<String> participantIdsWhoWereConnected)
	{
		mp.onRoomUpdated(room);
		wLog("onPeersConnected");
	}

	@Override
	public void onPeersDisconnected(Room room, List<String> participantIdsWhoWereDisconnected)
	{
		mp.onRoomUpdated(room);
		wLog("onPeersDisconnected");
	}

	@Override
	public void onPeerLeft(Room room, List<String> peersWhoLeft)
	{
		mp.onRoomUpdated(room);
		wLog("onPeerLeft");
	}

	@Override
	public void onConnectedToRoom(Room room)
	{
		// The room id is stored before the viewer lookup so that later callbacks and the log line
		// below can read it.
		mp.setRoomId(room.getRoomId());
		
		for (Participant p : room.getParticipants())
		{
            // Maps the signed-in player id to this room's participant id and picks the participant
            // with the same id; the loop stops at the first match.
            if (room.getParticipantId(mHelper().getGamesClient().getCurrentPlayerId()).equals(p.getParticipantId()))
            {
            	mp.setVwr(p);
                break;
            }
        }		
		
		mp.onRoomUpdated(room);
		wLog("<< onConnectedToRoom >> RoomID=" + mp.getRoomId() + "VwrParticipantID=" + mp.getVwr().getParticipantId());
	}

	@Override
	public void onDisconnectedFromRoom(Room room)
	{
		dLog("onDisconnectedFromRoom");
		// Clearing the room id marks that no room is active; the two Unity calls then drop the
		// room and hide the wait screen.
		mp.setRoomId(null);
		mp.getUnity().onRoomDisconnected();
		mp.getUnity().onSwitchToWaitScreen(false);
	}
}
