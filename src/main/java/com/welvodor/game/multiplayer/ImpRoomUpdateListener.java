/*
 * Handles the games client's room lifecycle callbacks for rooms started by RoomCreator. A created
 * or joined room stores its id and notifies Unity with the Unity-side room id and socket. It then
 * either opens the platform waiting room or hides the wait screen, as RoomCreator last requested.
 * When the room is fully connected, the first participant that is not the local viewer becomes the
 * opponent and its player id goes to Unity. When no opponent player is available, the local player
 * id is sent to peers instead. Any non-OK status shows an alert and hides the wait screen.
 */
package com.welvodor.game.multiplayer;

import android.content.Intent;

import com.welvodor.game.utils.GameHelper;
import com.welvodor.game.utils.GameplusBase;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

public class ImpRoomUpdateListener extends GameplusBase implements RoomUpdateListener
{
	final private String ERROR = "Error";
	final private String GAME_PROBLEM = "An error occurred while starting the game. Please try again.";
	
	private GpMultiplayer mp;

	public ImpRoomUpdateListener(GpMultiplayer mult, GameHelper helper)
	{
		super(helper);
		mp = mult;
	}

	@Override
	public void onRoomCreated(int statusCode, Room room)
	{
		dLog("onRoomCreated(" + statusCode + ", " + room + ")");
		// Any status other than STATUS_OK stops here, so no room id is stored and no waiting room
		// is shown.
		if (statusCode != GamesClient.STATUS_OK)
		{
			eLog("*** Error: onRoomCreated, status " + statusCode);
			showGameError();
			return;
		}

		// Show the waiting room UI
		showWaitingRoom(room);
	}

	@Override
	public void onJoinedRoom(int statusCode, Room room)
	{
		dLog("onJoinedRoom(" + statusCode + ", " + room + ")");
		if (statusCode != GamesClient.STATUS_OK)
		{
			eLog("*** Error: onRoomConnected, status " + statusCode);
			showGameError();
			return;
		}

		// Show the waiting room UI
		showWaitingRoom(room);
	}

	@Override
	public void onLeftRoom(int statusCode, String roomId)
	{
		dLog("onLeftRoom, code " + statusCode);
		mp.setRoomId(null);
		mp.getUnity().onRoomDisconnected();
		mp.getUnity().onSwitchToWaitScreen(false);
	}

	@Override
	public void onRoomConnected(int statusCode, Room room)
	{
		dLog("onRoomConnected(" + statusCode + ", " + room + ")");
		if (statusCode != GamesClient.STATUS_OK)
		{
			eLog("*** Error: onRoomConnected, status " + statusCode);
			showGameError();
			return;
		}
		mp.onRoomUpdated(room);
		
		// Passes the Unity-side id that RoomCreator recorded when the request was made, not the
		// platform room id.
		mp.getUnity().onRoomConnected(mp.getRoomCreator().getLastRoomId(), getSocket(room));
		
		// Reset first, so a room with no other participant leaves the opponent null and falls into
		// the send branch below.
		mp.setOpp(null);
		
		for (Participant p : room.getParticipants())
		{
			if( !p.getParticipantId().equals(mp.getVwr().getParticipantId()))
			{
				mp.setOpp(p);
				break;
			}
		}
		
		// When the opponent or its Player is null, the local player's id is sent to the room under
		// PACKET_MARKER_PLAYERID instead of reporting an opponent to Unity.
		if(mp.getOpp()!=null && mp.getOpp().getPlayer()!=null)
		{
			mp.getUnity().onOpponentLoaded(mp.getOpp().getPlayer().getPlayerId());
		}
		else
		{
			mp.getMultiplayer().sendUnrealiableMessage(mHelper().getGamesClient().getCurrentPlayerId(), IMultiplayer.PACKET_MARKER_PLAYERID);
		}
	}

	private void showGameError()
	{
		mHelper().showAlert(ERROR, GAME_PROBLEM);
		mp.getUnity().onSwitchToWaitScreen(false);
	}

	private void showWaitingRoom(Room room)
	{
		mp.setRoomId(room.getRoomId());
		
		mp.getUnity().onRoomCreated(mp.getRoomCreator().getLastRoomId(), getSocket(room), room.getCreationTimestamp());
		
		if(mp.getRoomCreator().getIsLastCreatedRoomShowsWaitingRoom())
		{
			// The waiting room is asked to wait for at least two players, the local one and one
			// other.
			final int MIN_PLAYERS = 2;
			Intent i = mHelper().getGamesClient().getRealTimeWaitingRoomIntent(room, MIN_PLAYERS);
			// The result returns to the activity's onActivityResult under RC_WAITING_ROOM.
			getActivity().startActivityForResult(i, GpMultiplayer.RC_WAITING_ROOM);
		}
		else
		{
			mp.getUnity().onSwitchToWaitScreen(false);
		}
	}

	private int getSocket(Room room)
	{
		// Undoes the DEBUG_PORT offset that RoomCreator.getRoomBuilder adds when mDebugLog is set.
		// For example, socket 5 becomes variant 671 and comes back here as 5, so both sides must
		// see the same mDebugLog value.
		return ( mDebugLog? room.getVariant()-RoomCreator.DEBUG_PORT : room.getVariant() );
	}
}
