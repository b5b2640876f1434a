package com.welvodor.ok;

import com.welvodor.UnityHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import ru.ok.android.sdk.OkTokenRequestListener;

import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class OkPlusTest {

    @Test
    public void signInKeepsARefreshableTokenAndSignOutForgetsIt() {
        UnityHarness.start();
        OkPlus ok = OkPlus.getRelease();
        // Refreshing before any sign-in fails, and the first signIn asks for VALUABLE ACCESS
        // authorization. A second signIn only refreshes the kept token, and signOut clears the
        // tokens.
        ok.refreshToken();
        ok.signIn();
        assertEquals(1, ok.isSignedIn());
        ok.signIn();
        ok.signOut();
        assertEquals(0, ok.isSignedIn());
        assertEquals(Arrays.asList("Odnoklassniki._onSignInFailed()", "Odnoklassniki._onSignInSucceeded()",
                "Odnoklassniki._onSignInSucceeded()", "Odnoklassniki._onSignedOut()"), UnityHarness.unity());
        assertEquals(Arrays.asList("refreshToken", "requestAuthorization VALUABLE ACCESS", "refreshToken", "clearTokens"),
                UnityHarness.logged("OkStandIn"));
        // The user backs out of the authorization screen.
        ReflectionHelpers.<OkTokenRequestListener>getField(ok.mOdnoklassniki, "mListener").onCancel();
        assertEquals("Odnoklassniki._onSignInFailed()", UnityHarness.unity().get(4));
    }

    @Test
    public void viewerInfoAndPostsReachTheServiceWithTheirParameters() throws Exception {
        UnityHarness.start();
        OkPlus ok = OkPlus.getRelease();
        ok.signIn();
        ShadowLog.clear();
        ok.getViewerInfo("5", "viewer");
        ok.streamPublish("Level 3 done");
        ok.shareAddLink("https://example.com/game", "Play with me");
        UnityHarness.awaitUnity("Odnoklassniki._onGetViewerInfo(5 %@# viewer %@# {\"uid\":\"571000000042\",\"name\":\"Alex Welvodor\"})");
        assertEquals(Arrays.asList("Odnoklassniki._onGetViewerInfo(5 %@# viewer %@# {\"uid\":\"571000000042\",\"name\":\"Alex Welvodor\"})"),
                UnityHarness.unity());
        // The three requests finish in no fixed order, hence the wait for three log lines and
        // containsAll; viewer info is requested with null parameters.
        UnityHarness.await(() -> UnityHarness.logged("OkStandIn").size() == 3);
        assertTrue(UnityHarness.logged("OkStandIn").containsAll(Arrays.asList("get users.getCurrentUser null",
                "get stream.publish {message=Level 3 done}", "get share.addLink {linkUrl=https://example.com/game, comment=Play with me}")));
    }

    @Test
    public void requestParametersArePairedAndAnUnpairedLastValueIsDropped() throws Exception {
        UnityHarness.start();
        OkPlus ok = OkPlus.getRelease();
        // A one-element array lets the anonymous listener pass its result out, since captured
        // locals must be effectively final.
        final String[] answer = new String[1];
        new OkReq(ok, new IWebRequestResult() {
            public void onWebRequestResult(String jsonData) {
                answer[0] = jsonData;
            }
        }, "share.addLink", "linkUrl", "https://example.com", "comment");
        UnityHarness.await(() -> answer[0] != null);
        assertEquals(Arrays.asList("get share.addLink {linkUrl=https://example.com}"), UnityHarness.logged("OkStandIn"));
        assertTrue(answer[0], answer[0].contains("\"error_code\":102"));
    }
}
