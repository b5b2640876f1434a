/*
 * Checks the Facebook plug-in against the SDK running under Robolectric: what FbPlus does at
 * creation with and without a cached token, that sign-in launches the SDK's login screen and
 * sign-out clears the cache, that the share activity gets the story extras, and that profile and
 * picture requests go to the graph API. Tokens are planted in the SDK's SharedPreferences cache,
 * so FbPlus finds a session as it would on a later run of the app. The tests read the logged
 * request URLs and the dialogs and Unity messages that follow.
 */
package com.welvodor.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.AccessTokenSource;
import com.facebook.LoggingBehavior;
import com.facebook.Session;
import com.facebook.Settings;
import com.facebook.SharedPreferencesTokenCachingStrategy;
import com.facebook.TokenCachingStrategy;
import com.welvodor.UnityHarness;
import com.welvodor.base.MyUnityActivity;
import com.welvodor.base.dispatcher.IDispatchable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FbPlusTest {
    /** Saves a token with the SDK's own cache, as a sign-in on an earlier run would have. */
    static void cacheToken(Context context, String... permissions) {
        // The token expires an hour (3600000 ms) after now, so the SDK takes it as valid when the
        // cached session is opened.
        Bundle token = new Bundle();
        TokenCachingStrategy.putToken(token, "cached-token");
        TokenCachingStrategy.putExpirationMilliseconds(token, System.currentTimeMillis() + 3600000L);
        TokenCachingStrategy.putLastRefreshMilliseconds(token, System.currentTimeMillis());
        TokenCachingStrategy.putSource(token, AccessTokenSource.FACEBOOK_APPLICATION_WEB);
        TokenCachingStrategy.putPermissions(token, Arrays.asList(permissions));
        new SharedPreferencesTokenCachingStrategy(context).save(token);
    }

    @Test
    public void creatingFbPlusOpensACachedSessionOrSignsOut() {
        UnityHarness.start();
        // With no cached token, creating FbPlus sends Unity only _onSignOut.
        FbPlus.getRelease();
        assertEquals(Arrays.asList("Facebook._onSignOut()"), UnityHarness.unity());

        // start() resets the singletons and the log, so the second FbPlus is created afresh and
        // finds the planted token.
        cacheToken(UnityHarness.start(), "public_profile");
        final int[] signedIn = {0};
        // Subscribed before FbPlus is created, so an OnSignedIn fired while the cached session
        // opens is counted.
        FbAuth.getDispatcher().subscribe(new IDispatchable[] {new FbAuth.OnSignedIn() {
            @Override
            public void onFired() { signedIn[0]++; }
        }});
        FbPlus.getRelease();
        assertTrue(Session.getActiveSession().isOpened());
        assertTrue(signedIn[0] > 0);
        assertTrue(UnityHarness.unity().contains("Facebook._onSignInSucc()"));
        assertFalse(UnityHarness.unity().contains("Facebook._onSignOut()"));
    }

    @Test
    public void signInStartsTheLoginScreenAndSignOutClearsTheToken() {
        MyUnityActivity activity = UnityHarness.start();
        FbPlus.getRelease().getAuth().signIn();
        // Without a cached token, signIn launches the SDK's login activity.
        assertEquals("com.facebook.LoginActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity = UnityHarness.start();
        cacheToken(activity, "public_profile");
        FbPlus.getRelease().getAuth().signOut();
        // Idling lets the sign-out reach Unity before the last message is read; afterwards the
        // SDK's cache must hold no token.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Facebook._onSignOut()", UnityHarness.unity().get(UnityHarness.unity().size() - 1));
        assertFalse(TokenCachingStrategy.hasTokenInformation(new SharedPreferencesTokenCachingStrategy(activity).load()));
    }

    @Test
    public void shareDialogHandsTheStoryToTheSdkAndClosesOnBack() throws Exception {
        MyUnityActivity unity = UnityHarness.start();
        // The cached token already grants publish_actions, so FbShareActivity skips the permission
        // request and posts at once.
        cacheToken(unity, "publish_actions");
        FbPlus.getRelease().getMisc().presentShareDialog("My level", "Caption", "Beat it", "https://example.com/level");
        Intent share = shadowOf(unity).getNextStartedActivity();
        assertEquals(Arrays.asList("My level", "Caption", "Beat it", "https://example.com/level"), Arrays.asList(share.getStringExtra("fbname"),
                share.getStringExtra("fbcapt"), share.getStringExtra("fbdesc"), share.getStringExtra("fblink")));

        FbShareActivity activity = Robolectric.buildActivity(FbShareActivity.class, share).setup().get();
        // The post completes asynchronously, so the test waits for its alert, whose message and
        // title show that the request ended in an error.
        UnityHarness.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(shown).getMessage().toString().contains("FacebookException"));
        assertEquals("Error", shadowOf(shown).getTitle().toString());
        activity.findViewById(RR.id.backBut.id()).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void profileAndPictureRequestsStopWhereFacebookWouldAnswer() throws Exception {
        MyUnityActivity unity = UnityHarness.start();
        // A fresh FbMisc with debug logging and no session only logs that the viewer is not signed
        // in.
        new FbMisc(new IUnityFb.MyUnityFb(), true, "FbPlus").loadViewerProfile("me", "before any session");
        assertTrue(UnityHarness.logged("FbPlus").contains("try to load viewer info, not been signed in."));
        cacheToken(unity, "public_profile");
        // Request logging makes the SDK log each request's URL under FacebookSDK.Request, which
        // the assertions read.
        Settings.setIsDebugEnabled(true);
        Settings.addLoggingBehavior(LoggingBehavior.REQUESTS);
        FbPlus fb = FbPlus.getDebug();
        fb.getMisc().loadUserProfile("4", "zuck");
        fb.getMisc().loadViewerProfile("me", "self");
        fb.getMisc().loadUserPhoto("4", "pic", null, 100);
        String pictureDone = "loading pic tag == pic is completed, bitmap is NOT null";
        // Waits for both the picture's completion and the viewer callback, which ends with no
        // user.
        UnityHarness.await(() -> UnityHarness.logged("FbPlus").containsAll(Arrays.asList(pictureDone, "onViewerInfoLoaded, user == null")));
        String requests = UnityHarness.logged("FacebookSDK.Request").toString();
        // The user request goes to the v2.2 graph path for id 4, and the viewer request goes to me
        // with the access token.
        assertTrue(requests.contains("URL:\thttps://graph.facebook.com/v2.2/4?"));
        assertTrue(requests.contains("URL:\thttps://graph.facebook.com/v2.2/me?access_token="));
        assertTrue(UnityHarness.logged("FbPlus").contains(pictureDone));
        // A HashSet ignores repeats, so the only message Unity may have received is the sign-in
        // success.
        assertEquals(Collections.singleton("Facebook._onSignInSucc()"), new HashSet<>(UnityHarness.unity()));
    }
}
