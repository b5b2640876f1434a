package com.welvodor.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.standin.GamesService;
import com.welvodor.UnityHarness;
import com.welvodor.base.MyUnityActivity;
import com.welvodor.game.multiplayer.IMultiplayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.welvodor.game.GamePlusTest.answer;
import static com.welvodor.game.GamePlusTest.signedIn;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GpMultiplayerTest {
    private static final String PREFIX = "com.google.android.gms.games.";

    /** What Unity got since the last call, the room's creation time left out. */
    static List<String> unityAfterIdle() {
        // Running the main looper delivers any posted room callbacks before the messages are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> got = new ArrayList<>();
        for (String message : GamePlusTest.unityStartingWith("GamePlus._onMult"))
            got.add(message.replaceAll("(RoomCreated\\(.*) %@# \\d+\\)", "$1)"));
        // Clearing ShadowLog empties the harness's message list, so the next call returns only
        // newer messages.
        ShadowLog.clear();
        return got;
    }

    @Test
    public void autoMatchRoomConnectsEchoesMessagesAndLeaves() {
        signedIn(UnityHarness.controller());
        IMultiplayer mult = GamePlus.getRelease().getGameServices();
        ShadowLog.clear();
        // Automatch echoes the first two arguments in the created and connected messages, drops
        // the wait screen before connecting and names the matched opponent.
        mult.doCreateAutoMatchRoom(7, 3, 0);
        assertEquals(Arrays.asList("GamePlus._onMultSwitchToWaitScreen(1)", "GamePlus._onMultRoomCreated(7 %@# 3)",
                "GamePlus._onMultSwitchToWaitScreen(0)", "GamePlus._onMultRoomConnected(7 %@# 3)", "GamePlus._onMultOppLoaded(g-1002)"),
                unityAfterIdle());

        // Sent text comes back as received, with the separator and Cyrillic intact, for either
        // value of the second argument.
        mult.sendRealTimeMessage("ход e2-e4 %@# ok", 1);
        mult.sendRealTimeMessage("ping", 0);
        assertEquals(Arrays.asList("GamePlus._onMultRealTimeMessageReceived(ход e2-e4 %@# ok)",
                "GamePlus._onMultRealTimeMessageReceived(ping)"), unityAfterIdle());

        mult.leaveRoom();
        assertEquals(Arrays.asList("GamePlus._onMultSwitchToWaitScreen(1)", "GamePlus._onMultRoomDisconnected()",
                "GamePlus._onMultSwitchToWaitScreen(0)"), unityAfterIdle());
    }

    @Test
    public void invitedPlayerJoinsAndTheBackKeyLeaves() {
        MyUnityActivity activity = signedIn(UnityHarness.controller());
        IMultiplayer mult = GamePlus.getRelease().getGameServices();
        mult.showInviteFriendsBox();
        ArrayList<String> picked = new ArrayList<>(Arrays.asList("g-1003"));
        ShadowLog.clear();
        // The log is cleared before the answer so that only the resulting room is checked. A
        // selected-players room reports -1 twice, never drops the wait screen, and then starts the
        // waiting-room screen.
        answer(activity, PREFIX + "SELECT_PLAYERS", Activity.RESULT_OK, new Intent().putStringArrayListExtra(GamesClient.EXTRA_PLAYERS, picked));
        assertEquals(Arrays.asList("GamePlus._onMultSwitchToWaitScreen(1)", "GamePlus._onMultRoomCreated(-1 %@# -1)",
                "GamePlus._onMultRoomConnected(-1 %@# -1)", "GamePlus._onMultOppLoaded(g-1003)"), unityAfterIdle());
        assertEquals(PREFIX + "SHOW_REAL_TIME_WAITING_ROOM", shadowOf(activity).getNextStartedActivity().getAction());

        // The back key on the Unity activity is expected to leave the room.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(unityAfterIdle().contains("GamePlus._onMultRoomDisconnected()"));
    }

    @Test
    public void receivedInvitationIsAcceptedThroughTheInboxOrDismissed() {
        MyUnityActivity activity = signedIn(UnityHarness.controller());
        IMultiplayer mult = GamePlus.getRelease().getGameServices();
        ShadowLog.clear();
        Invitation dismissed = GamesService.get().receiveInvitation("g-1003");
        // Invitation ids follow the order of receipt, inv-1 then inv-2, and the dismissed
        // invitation must be gone from the inbox shown next.
        mult.dismissInviteToRoom(dismissed.getInvitationId());
        GamesService.get().receiveInvitation("g-1002");
        assertEquals(Arrays.asList(
                "GamePlus._onMultInvitationReceived(g-1003 %@# Sam Friend %@# https://images.players.invalid/g-1003/icon.png"
                        + " %@# https://images.players.invalid/g-1003/hires.png %@# inv-1)",
                "GamePlus._onMultInvitationReceived(g-1002 %@# Maria Rival %@# https://images.players.invalid/g-1002/icon.png"
                        + " %@# https://images.players.invalid/g-1002/hires.png %@# inv-2)"), unityAfterIdle());
        mult.showInvitations();
        // peekNextStartedActivity leaves the intent queued, so answer can still take it.
        List<Invitation> inbox = shadowOf(activity).peekNextStartedActivity().getParcelableArrayListExtra("invitations");
        assertEquals(1, inbox.size());
        answer(activity, PREFIX + "SHOW_INVITATIONS", Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_INVITATION, inbox.get(0)));
        assertEquals(Arrays.asList("GamePlus._onMultSwitchToWaitScreen(1)", "GamePlus._onMultSwitchToWaitScreen(1)", "GamePlus._onMultRoomCreated(-2 %@# -1)",
                "GamePlus._onMultRoomConnected(-2 %@# -1)", "GamePlus._onMultOppLoaded(g-1002)"), unityAfterIdle());
        assertTrue(GamesService.get().invitations.isEmpty());
    }

    @Test
    public void debugRoomsOffsetTheSocketAndCorruptedPacketsAreDropped() {
        MyUnityActivity activity = UnityHarness.start();
        // Sign-in goes through the debug instance while the room is made through the release one.
        // A six-byte packet injected into the room's listener must reach Unity as nothing, and the
        // variant is expected to be 669.
        GamePlus.getDebug().getAuthService().signIn();
        answer(activity, "com.google.android.gms.SIGN_IN", Activity.RESULT_OK, null);
        GamePlus.getRelease().getGameServices().doCreateAutoMatchRoom(2, 3, 0);
        assertTrue(unityAfterIdle().contains("GamePlus._onMultRoomConnected(2 %@# 3)"));
        String roomId = GamesService.get().rooms.keySet().iterator().next();
        GamesService.get().rooms.get(roomId).getMessageReceivedListener().onRealTimeMessageReceived(new RealTimeMessage(new byte[] {1, 2, 3, 4, 5, 6}));
        assertEquals(Arrays.asList(), unityAfterIdle());
        assertEquals(669, GamesService.get().rooms.get(roomId).getVariant());
    }

    @Test
    public void cancelledScreensTurnTheWaitScreenOff() {
        MyUnityActivity activity = signedIn(UnityHarness.controller());
        IMultiplayer mult = GamePlus.getRelease().getGameServices();
        ShadowLog.clear();
        mult.showInviteFriendsBox();
        // Each cancelled screen turns the wait screen on and then off again.
        answer(activity, PREFIX + "SELECT_PLAYERS", Activity.RESULT_CANCELED, null);
        mult.showInvitations();
        answer(activity, PREFIX + "SHOW_INVITATIONS", Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("GamePlus._onMultSwitchToWaitScreen(1)", "GamePlus._onMultSwitchToWaitScreen(0)",
                "GamePlus._onMultSwitchToWaitScreen(1)", "GamePlus._onMultSwitchToWaitScreen(0)"), unityAfterIdle());
    }

    @Test
    public void anInvitationWaitingAtSignInIsAcceptedAndAFailedJoinShowsAnAlert() {
        ActivityController<MyUnityActivity> controller = UnityHarness.controller();
        // An invitation already pending when sign-in completes is accepted with no call from
        // Unity; the _onMult filter keeps sign-in messages out of the list.
        GamesService.get().receiveInvitation("g-1003");
        signedIn(controller);
        assertEquals(Arrays.asList("GamePlus._onMultSwitchToWaitScreen(1)", "GamePlus._onMultRoomCreated(-2 %@# -1)",
                "GamePlus._onMultRoomConnected(-2 %@# -1)", "GamePlus._onMultOppLoaded(g-1003)"), unityAfterIdle());

        // Accepting an unknown invitation id raises and then drops the wait screen, and shows an
        // alert titled Error with a neutral OK button.
        GamePlus.getRelease().getGameServices().doAcceptInviteToRoom("inv-404");
        assertEquals(Arrays.asList("GamePlus._onMultSwitchToWaitScreen(1)", "GamePlus._onMultSwitchToWaitScreen(0)"), unityAfterIdle());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error", shadowOf(alert).getTitle().toString());
        assertEquals("OK", alert.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    }
}
