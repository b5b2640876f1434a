package com.welvodor.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.welvodor.UnityHarness;
import com.welvodor.base.MyUnityActivity;
import com.welvodor.game.leaderboards.IGameplusLeaderboards;
import com.welvodor.game.social.GpSocial;
import com.welvodor.game.utils.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GamePlusTest {
    /**
     * The signed-in player as Unity receives it: player id, display name, icon URL and
     * high-resolution image URL, joined with " %@# ".
     */
    private static final String ME = "g-1001 %@# Alex Welvodor %@# https://images.players.invalid/g-1001/icon.png"
            + " %@# https://images.players.invalid/g-1001/hires.png";

    /** Unity creates GamePlus and signs in; the player accepts the sign-in screen. */
    static MyUnityActivity signedIn(ActivityController<MyUnityActivity> controller) {
        // setup() takes the activity through create, start and resume before GamePlus is used;
        // only the RESULT_OK answer completes the sign-in.
        MyUnityActivity activity = controller.setup().get();
        GamePlus.getRelease().getAuthService().signIn();
        answer(activity, "com.google.android.gms.SIGN_IN", Activity.RESULT_OK, null);
        return activity;
    }

    static void answer(MyUnityActivity activity, String screen, int resultCode, Intent data) {
        // Robolectric keeps started intents and intents started for result in two queues. Pulling
        // the same Intent object from both proves it was started for result, and draining both
        // means a later getNextStartedActivity sees only what follows.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(started, shadowOf(activity).getNextStartedActivity());
        assertEquals(screen, started.getAction());
        shadowOf(activity).receiveResult(started, resultCode, data);
    }

    /**
     * Keeps the order in which messages were sent, filtered by prefix so lifecycle or other
     * modules' messages don't break exact-list assertions.
     */
    static List<String> unityStartingWith(String prefix) {
        List<String> found = new ArrayList<>();
        for (String message : UnityHarness.unity())
            if (message.startsWith(prefix))
                found.add(message);
        return found;
    }

    @Test
    public void signInThroughTheScreenAndSignOut() {
        signedIn(UnityHarness.controller());
        // isSignedIn answers 1 or 0 rather than a boolean.
        assertEquals(1, GamePlus.getRelease().getAuthService().isSignedIn());
        GamePlus.getRelease().getAuthService().signOut();
        assertEquals(0, GamePlus.getRelease().getAuthService().isSignedIn());
        assertEquals(Arrays.asList("GamePlus._onAuthSignInSucceeded(" + ME + ")", "GamePlus._onAuthSignedOut()"),
                unityStartingWith("GamePlus._onAuth"));
    }

    @Test
    public void aCancelledOrSilentSignInFailsUntilThePlayerAccepts() {
        ActivityController<MyUnityActivity> controller = UnityHarness.controller();
        MyUnityActivity activity = controller.setup().get();
        GamePlus.getRelease().getAuthService().signIn();
        answer(activity, "com.google.android.gms.SIGN_IN", Activity.RESULT_CANCELED, null);
        // After a cancelled sign-in, a stop and restart retries silently: no screen is started,
        // and a second failure is reported.
        controller.pause().stop().start();
        assertNull(shadowOf(activity).getNextStartedActivity());
        GamePlus.getRelease().getAuthService().signIn();
        answer(activity, "com.google.android.gms.SIGN_IN", Activity.RESULT_OK, null);
        GamePlus.getRelease().getAuthService().signOut();
        // After sign-out, a restart again fails silently, and the second signOut made while signed
        // out adds no further _onAuthSignedOut.
        controller.stop().start();
        GamePlus.getRelease().getAuthService().signOut();
        assertEquals(Arrays.asList("GamePlus._onAuthSignInFailed()", "GamePlus._onAuthSignInFailed()",
                "GamePlus._onAuthSignInSucceeded(" + ME + ")", "GamePlus._onAuthSignedOut()", "GamePlus._onAuthSignInFailed()"),
                unityStartingWith("GamePlus._onAuth"));
    }

    @Test
    public void miscLoadsImagesAndPlayersAndReportsBackgroundAndForeground() throws Exception {
        ActivityController<MyUnityActivity> controller = UnityHarness.controller();
        MyUnityActivity activity = signedIn(controller);
        // A 2x1 red and blue PNG gives a source of known size, which shows up in the saved file's
        // first bytes.
        File picture = new File(activity.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(new int[] {Color.RED, Color.BLUE}, 2, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String uri = picture.toURI().toString();

        GamePlus.getRelease().getMiscService().loadImage("5", "pic.img", uri, 1);
        // Image loading finishes asynchronously, so the test waits for each message before going
        // on.
        UnityHarness.awaitUnity("GamePlus._onMiscImageLoaded(5 %@# pic.img)");
        ((com.welvodor.game.misc.GpMisc) GamePlus.getRelease().getMiscService()).loadImageFromUri("6", "avatar", uri);
        UnityHarness.awaitUnity("AlfaBase._onImageFileSaved(6 %@# avatar)");
        ((com.welvodor.game.misc.GpMisc) GamePlus.getRelease().getMiscService()).loadCurrentPlayer("me", "self");
        ((com.welvodor.game.misc.GpMisc) GamePlus.getRelease().getMiscService()).loadPlayer("g-1002", "rival");
        // Stopping and restarting the activity should report background, then foreground;
        // containsAll is used because the asynchronous messages have no fixed order.
        controller.pause().stop().start();
        assertTrue(UnityHarness.unity().containsAll(Arrays.asList("GamePlus._onMiscImageLoaded(5 %@# pic.img)",
                "AlfaBase._onImageFileSaved(6 %@# avatar)",
                "GamePlus._onMiscPlayerLoaded(me %@# self %@# Alex Welvodor %@# https://images.players.invalid/g-1001/icon.png"
                        + " %@# https://images.players.invalid/g-1001/hires.png %@# g-1001)",
                "GamePlus._onMiscPlayerLoaded(g-1002 %@# rival %@# Maria Rival %@# https://images.players.invalid/g-1002/icon.png"
                        + " %@# https://images.players.invalid/g-1002/hires.png %@# g-1002)",
                "GamePlus._onAppGoesToBackground()", "GamePlus._onAppReturnsToForeground()")));

        byte[] saved = Files.readAllBytes(new File(activity.getFilesDir(), "pic.img").toPath());
        // The saved file starts with 2 and 1 as little-endian 32-bit integers, matching the
        // bitmap's width and height.
        assertArrayEquals(new byte[] {2, 0, 0, 0, 1, 0, 0, 0}, Arrays.copyOf(saved, 8));
        ImageLoader loader = ImageLoader.get();
        // The raw data differs from the file's bytes, and isRawDataImage tells the two apart. Even
        // so, writing the raw data back yields a byte-identical file, and an absent file gives
        // null.
        byte[] raw = loader.getRawDataOfImageFile("pic.img");
        assertTrue(loader.isRawDataImage(raw));
        assertFalse(loader.isRawDataImage(saved));
        assertTrue(loader.createImageFileFromRawData(raw, "copy.img"));
        assertArrayEquals(saved, Files.readAllBytes(new File(activity.getFilesDir(), "copy.img").toPath()));
        assertNull(loader.getRawDataOfImageFile("missing.img"));
    }

    @Test
    public void cloudSaveGivesBackTheSavedText() {
        signedIn(UnityHarness.controller());
        GamePlus.getRelease().getCloudSave().updateState(3, "Уровень 7 %@ done");
        GamePlus.getRelease().getCloudSave().loadState(3);
        GamePlus.getRelease().getCloudSave().loadState(4);
        assertEquals(Arrays.asList("GamePlus._onCloudStateLoaded(Уровень 7 %@ done)"), unityStartingWith("GamePlus._onCloud"));
    }

    @Test
    public void leaderboardsSubmitShowAndLoadRankedPages() {
        MyUnityActivity activity = signedIn(UnityHarness.controller());
        IGameplusLeaderboards boards = GamePlus.getRelease().getLeaderboards();
        boards.submitScore(0, 3000, "mine");
        boards.displayLeaderboard(0);
        // Showing board 0 starts a screen for result with request code 20000, carrying the board's
        // id as the leaderboardId extra.
        ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("lb_high_score", shown.intent.getStringExtra("leaderboardId"));
        assertEquals(20000, shown.requestCode);

        // The opening message echoes board 0, the scope and the caller's 77, then gives the row
        // count 3 and later the viewer's rank 2, score 3000 and tag "mine". g-1002 comes first at
        // rank 1 with 5000, and only three rows come back although 10 were asked for.
        boards.loadScoresPage(0, IGameplusLeaderboards.GLOBAL_ALLTIME, IGameplusLeaderboards.PAGE_TOPMOST, 10, 77);
        List<String> page = unityStartingWith("GamePlus._onLead");
        assertEquals(5, page.size());
        assertEquals("GamePlus._onLeadScoresPageLoadedBeg(0 %@# 3 %@# 77 %@# 3 %@# 1 %@# 2 %@# 3000 %@# mine)", page.get(0));
        assertTrue(page.get(1).startsWith("GamePlus._onLeadScoreLoaded(g-1002 %@# Maria Rival %@# "));
        assertTrue(page.get(1).endsWith(" %@# 1 %@# 5000 %@# 0 %@# rival)"));
        assertTrue(page.get(2).startsWith("GamePlus._onLeadScoreLoaded(g-1001 %@# Alex Welvodor %@# "));
        assertTrue(page.get(3).startsWith("GamePlus._onLeadScoreLoaded(g-1003 "));
        assertEquals("GamePlus._onLeadScoresPageLoadedEnd()", page.get(4));
    }

    @Test
    public void leaderboardScopesPageSizesAndIndexesMapAsTheServiceExpects() {
        MyUnityActivity activity = signedIn(UnityHarness.controller());
        IGameplusLeaderboards boards = GamePlus.getRelease().getLeaderboards();
        String[] spanAndCollection = {"0, 0", "1, 0", "2, 0", "0, 1", "1, 1", "2, 1"};
        for (int scope = 1; scope <= 6; scope++) {
            // Clearing ShadowLog also empties what UnityHarness.unity() and logged() return, so
            // get(0) below sees only this iteration.
            ShadowLog.clear();
            boards.loadScoresPage(1, scope, IGameplusLeaderboards.PAGE_TOPMOST, 40, 0);
            // Scopes 1 to 6 map to time spans cycling 0, 1, 2, with collection 0 for the first
            // three and 1 for the last three. The page size 40 reaches the service as 25, and an
            // empty board reports zero rows, rank and score -1 and an empty tag.
            assertEquals(Arrays.asList("loadTopScores [lb_total_wins, " + spanAndCollection[scope - 1] + ", 25]"), UnityHarness.logged("GamesStandIn"));
            assertEquals("GamePlus._onLeadScoresPageLoadedBeg(1 %@# " + scope + " %@# 0 %@# 0 %@# 0 %@# -1 %@# -1 %@# )",
                    UnityHarness.unity().get(0));
        }
        ShadowLog.clear();
        boards.submitScore(0, 100, null);
        // A viewer-centred page of size 0 is requested with size 1. Page kind 3 and board index 2
        // reach neither the service nor Unity, so the three Unity messages are the centred page's
        // start, its one row and its end.
        boards.loadScoresPage(0, 3, IGameplusLeaderboards.PAGE_VWRCENTERED, 0, 0);
        boards.loadScoresPage(0, 3, 3, 10, 0);
        boards.submitScore(2, 100, null);
        boards.displayLeaderboard(2);
        assertEquals(Arrays.asList("submitScore [lb_high_score, 100, null]", "loadPlayerCenteredScores [lb_high_score, 2, 0, 1]"),
                UnityHarness.logged("GamesStandIn"));
        assertTrue(UnityHarness.unity().get(1).startsWith("GamePlus._onLeadScoreLoaded(g-1001 %@# Alex Welvodor %@# "));
        assertEquals(3, UnityHarness.unity().size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void achievementsReachTheServiceForTheIdAtTheirIndex() {
        MyUnityActivity activity = signedIn(UnityHarness.controller());
        ShadowLog.clear();
        GamePlus.getRelease().getAchievements().displayAchievements();
        ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shown.intent.getAction());
        // The achievements screen opens for result under request code 30000.
        assertEquals(30000, shown.requestCode);
        // Indexes 0 to 2 map to their achievement ids in order, while index 3 is expected to log
        // nothing.
        GamePlus.getRelease().getAchievements().setAchievementCompleted(0);
        GamePlus.getRelease().getAchievements().incrementAchievement(1, 3);
        GamePlus.getRelease().getAchievements().unhideAchievement(2);
        GamePlus.getRelease().getAchievements().unhideAchievement(3);
        assertEquals(Arrays.asList("unlockAchievement [ach_first_win]", "incrementAchievement [ach_ten_wins, 3]",
                "revealAchievement [ach_secret_level]"), UnityHarness.logged("GamesStandIn"));
    }

    @Test
    public void socialLoadsProfilesFromTheDirectory() {
        signedIn(UnityHarness.controller());
        // Each profile echoes the two arguments, then name, profile URL, city, icon URL, a 1 for
        // g-1002 or a 0 for the viewer, and the player id. For the current person, the first field
        // is the given "me".
        GamePlus.getRelease().getSocial().loadPerson("g-1002", "rival");
        ((GpSocial) GamePlus.getRelease().getSocial()).loadCurrentPerson("me", "self");
        assertEquals(Arrays.asList(
                "GamePlus._onSocialProfileLoaded(g-1002 %@# rival %@# Maria Rival %@# https://profiles.players.invalid/g-1002 %@# Moscow"
                        + " %@# https://images.players.invalid/g-1002/icon.png %@# 1 %@# g-1002)",
                "GamePlus._onSocialProfileLoaded(me %@# self %@# Alex Welvodor %@# https://profiles.players.invalid/g-1001 %@# Kyiv"
                        + " %@# https://images.players.invalid/g-1001/icon.png %@# 0 %@# g-1001)"),
                unityStartingWith("GamePlus._onSocial"));
    }

    @Test
    public void callsWhileSignedOutSendNothing() {
        UnityHarness.start();
        GamePlus game = GamePlus.getRelease();
        game.getLeaderboards().submitScore(0, 1, "t");
        game.getLeaderboards().loadScoresPage(0, 1, 1, 5, 0);
        game.getAchievements().setAchievementCompleted(0);
        game.getCloudSave().updateState(1, "x");
        game.getCloudSave().loadState(1);
        game.getSocial().loadPerson("g-1002", "k");
        game.getMiscService().loadImage("1", "f", "file:///nothing.png", 1);
        assertEquals(Arrays.asList(), UnityHarness.logged("GamesStandIn"));
        assertEquals(Arrays.asList(), UnityHarness.unity());
    }
}
