/*
 * Drives each plug-in once, in the order a game might: base services, the flags selector, the game
 * services sign-in and calls, Facebook sign-in and sharing, then the Odnoklassniki sign-in and
 * requests. Results the player would produce come from receiveResult, and idling the main looper
 * lets posted work run. It asserts nothing; the printed values and Unity's message list are its
 * output.
 */
package com.welvodor.example;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListView;

import com.welvodor.UnityHarness;
import com.welvodor.base.AlfaBaseService;
import com.welvodor.base.MyUnityActivity;
import com.welvodor.fb.FbPlus;
import com.welvodor.flags.FlagsActivity;
import com.welvodor.flags.FlagsPlus;
import com.welvodor.game.GamePlus;
import com.welvodor.game.leaderboards.IGameplusLeaderboards;
import com.welvodor.ok.OkPlus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does Unity's part: starts MyUnityActivity as Unity's player does, calls the plug-in as a Unity
 * script would and prints every message the plug-in sends back to Unity.
 * Run it with: mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void run() throws Exception {
        MyUnityActivity unity = UnityHarness.start();

        AlfaBaseService base = AlfaBaseService.getRelease();
        System.out.println("system language: " + base.getMisc().getSystemLanguage());
        System.out.println("app directory: " + base.getMisc().getAppDirectory());
        base.getMisc().makeToast("Hello from Unity");
        System.out.println("flag image saved: " + base.getImageFileFactory().createImageFileFromDrawableResource("flag_ua", "flag.img"));
        base.getImageFileFactory().passBitmapToUnity(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "1", "icon");
        System.out.println("saved as: " + base.getImageFileFactory().getSavedImageFileName("1", "icon", 0));

        FlagsPlus flags = FlagsPlus.getRelease();
        System.out.println("auto-detected country: " + flags.getAutoDetectedCountry());
        flags.displayFlagsSelector("ua");
        // displayFlagsSelector starts FlagsActivity; the example builds that activity from the
        // same intent to pick an item, then returns a cancelled result to the Unity activity.
        Intent selector = shadowOf(unity).getNextStartedActivity();
        ListView list = Robolectric.buildActivity(FlagsActivity.class, selector).setup().get().getListView();
        list.performItemClick(null, 5, 5); // the player picks the sixth country
        shadowOf(unity).receiveResult(selector, Activity.RESULT_CANCELED, null);

        GamePlus game = GamePlus.getRelease();
        game.getAuthService().signIn();
        // signIn starts a sign-in screen, and returning RESULT_OK for it completes the sign-in
        // before the game calls below.
        Intent signInScreen = shadowOf(unity).getNextStartedActivity();
        shadowOf(unity).receiveResult(signInScreen, Activity.RESULT_OK, null); // the player accepts
        game.getLeaderboards().submitScore(0, 4200, "example");
        game.getLeaderboards().loadScoresPage(0, IGameplusLeaderboards.GLOBAL_ALLTIME, IGameplusLeaderboards.PAGE_TOPMOST, 10, 0);
        game.getAchievements().setAchievementCompleted(0);
        game.getCloudSave().updateState(1, "level 3");
        game.getCloudSave().loadState(1);
        game.getSocial().loadPerson("g-1002", "rival");
        game.getGameServices().doCreateAutoMatchRoom(1, 0, 0);
        shadowOf(Looper.getMainLooper()).idle(); // the room is made and connected
        game.getGameServices().sendRealTimeMessage("hello, opponent", 1);
        shadowOf(Looper.getMainLooper()).idle(); // the opponent answers

        FbPlus fb = FbPlus.getRelease(); // no cached Facebook session yet: Unity gets _onSignOut
        fb.getAuth().signIn();
        // Only the class name of each started activity is printed, because the sign-in and share
        // screens are launched here but not run.
        System.out.println("Facebook sign-in starts: " + shadowOf(unity).getNextStartedActivity().getComponent().getClassName());
        fb.getMisc().presentShareDialog("My level", "Caption", "Beat my score", "https://example.com/level");
        System.out.println("share dialog starts: " + shadowOf(unity).getNextStartedActivity().getComponent().getClassName());

        OkPlus ok = OkPlus.getRelease();
        ok.signIn();
        System.out.println("Odnoklassniki signed in: " + ok.isSignedIn());
        ok.getViewerInfo("1", "viewer");
        ok.streamPublish("I reached level 3");
        // Waits until Unity receives the viewer info reply, so the listing below includes the
        // asynchronous answers.
        UnityHarness.awaitUnity("Odnoklassniki._onGetViewerInfo(1 %@# viewer %@# {\"uid\":\"571000000042\",\"name\":\"Alex Welvodor\"})");

        // Lists everything Unity was sent during the run, in arrival order.
        for (String message : UnityHarness.unity())
            System.out.println("Unity got: " + message);
    }
}
