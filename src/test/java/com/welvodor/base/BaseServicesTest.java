/*
 * Runs the base plug-in's services on a Robolectric-driven MyUnityActivity and checks what they
 * visibly do: dispatched lifecycle events, toasts, log output, started intents, the mapping from
 * locale to language code and the image files written to the app's files directory. Each test
 * begins with UnityHarness, which clears the plug-in singletons, so the release or debug service
 * it fetches belongs to the activity just started. The image tests read the written files back and
 * compare the first eight bytes, two little-endian ints for width and then height.
 */
package com.welvodor.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

import com.welvodor.UnityHarness;
import com.welvodor.base.dispatcher.IDispatchable;
import com.welvodor.base.image.ImageFileFactory;
import com.welvodor.base.misc.MiscService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseServicesTest {

    @Test
    public void lifecycleEventsReachEverySubscriber() {
        // The controller is built but not yet set up, so subscribing here lets the OnCreate
        // listener see the very first event.
        ActivityController<MyUnityActivity> controller = UnityHarness.controller();
        final List<String> fired = new ArrayList<>();
        MyUnityActivity.mDispatcher.subscribe(new IDispatchable[] {
                new IActivity.OnCreate() { public void onFired(Bundle b) { fired.add("create"); } },
                new IActivity.OnStart() { public void onFired() { fired.add("start"); } },
                new IActivity.OnResume() { public void onFired() { fired.add("resume"); } },
                new IActivity.OnKeyDown() { public void onFired(Integer code, KeyEvent e) { fired.add("key " + code); } },
                new IActivity.OnActivityResult() { public void onFired(Integer rc, Integer res, Intent i) { fired.add("result " + rc + " " + res); } },
                new IActivity.OnPause() { public void onFired() { fired.add("pause"); } },
                new IActivity.OnSaveInstanceState() { public void onFired(Bundle b) { fired.add("save"); } },
                new IActivity.OnPreStop() { public void onFired() { fired.add("prestop"); } },
                new IActivity.OnPostStop() { public void onFired() { fired.add("poststop"); } },
                new IActivity.OnDestroy() { public void onFired() { fired.add("destroy"); } },
        });
        MyUnityActivity activity = controller.setup().get();
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Intent request = new Intent("pick");
        // receiveResult delivers the result through onActivityResult as if the started activity
        // had returned it; RESULT_OK is -1, hence the expected "result 7 -1".
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        // The expected list fixes the order: save comes after pause, and stopping fires OnPreStop
        // and then OnPostStop before destroy.
        controller.pause().saveInstanceState(new Bundle()).stop().destroy();

        assertEquals(Arrays.asList("create", "start", "resume", "key " + KeyEvent.KEYCODE_MENU, "result 7 -1",
                "pause", "save", "prestop", "poststop", "destroy"), fired);
    }

    @Test
    public void makeToastShowsTheText() {
        UnityHarness.start();
        AlfaBaseService.getRelease().getMisc().makeToast("Saved");
        // Idling the main looper runs anything makeToast posted there before the latest toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void debugLogLogsByColourOnlyInDebugMode() {
        UnityHarness.start();
        MiscService misc = AlfaBaseService.getDebug().getMisc();
        // Levels 0, 1 and 2 give debug, warn and error entries, and 3 gives none, so exactly three
        // log levels are expected.
        misc.debugLog("d", 0);
        misc.debugLog("w", 1);
        misc.debugLog("e", 2);
        misc.debugLog("none", 3);
        List<Integer> levels = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("_unity"))
            levels.add(item.type);
        assertEquals(Arrays.asList(Log.DEBUG, Log.WARN, Log.ERROR), levels);

        // A fresh start clears the log, and the release service must stay silent even at the error
        // level.
        UnityHarness.start();
        AlfaBaseService.getRelease().getMisc().debugLog("e", 2);
        assertTrue(ShadowLog.getLogsForTag("_unity").isEmpty());
    }

    @Test
    public void navigateToUrlStartsAViewIntent() {
        MyUnityActivity activity = UnityHarness.start();
        AlfaBaseService.getRelease().getMisc().navigateToUrl("https://example.com/page");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/page", started.getDataString());
    }

    @Test
    public void systemLanguageFollowsTheDefaultLocale() {
        UnityHarness.start();
        MiscService misc = AlfaBaseService.getRelease().getMisc();
        Locale saved = Locale.getDefault();
        try {
            // The default Locale is changed for each case and restored in finally, so later tests
            // keep the JVM's own locale; en and be give 0, ru and rue give 1, and uk gives 2.
            String[] languages = {"en", "ru", "uk", "rue", "be"};
            int[] expected = {0, 1, 2, 1, 0};
            for (int i = 0; i < languages.length; i++) {
                Locale.setDefault(new Locale(languages[i]));
                assertEquals(languages[i], expected[i], misc.getSystemLanguage());
            }
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void appDirectoryAndPackageAreTheApps() {
        MyUnityActivity activity = UnityHarness.start();
        MiscService misc = AlfaBaseService.getRelease().getMisc();
        assertEquals(activity.getFilesDir().getAbsolutePath(), misc.getAppDirectory());
        // The same package name is what the rate test expects at the end of the market URI.
        assertEquals("com.welvodor", misc.getPackageName());
    }

    @Test
    public void rateAppOpensTheStorePageOfThisPackage() {
        MyUnityActivity activity = UnityHarness.start();
        AlfaBaseService.getRelease().getMisc().rateApp();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.welvodor", started.getDataString());
    }

    @Test
    public void imageFilesHoldASizeHeaderAndThePngOrTheRawData() throws Exception {
        MyUnityActivity activity = UnityHarness.start();
        ImageFileFactory factory = AlfaBaseService.getRelease().getImageFileFactory();

        // A drawable that exists returns 1 and writes the size header, then PNG data, whose
        // signature starts with 0x89 'P' 'N' 'G'; an unknown resource name returns 0.
        assertEquals(1, factory.createImageFileFromDrawableResource("flag_fr", "fr.img"));
        byte[] data = Files.readAllBytes(new File(activity.getFilesDir(), "fr.img").toPath());
        assertArrayEquals(new byte[] {24, 0, 0, 0, 16, 0, 0, 0}, Arrays.copyOf(data, 8));
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOfRange(data, 8, 12));
        assertEquals(0, factory.createImageFileFromDrawableResource("flag_zz", "zz.img"));

        // Raw data is written without its first four bytes, so the six input bytes leave {5, 6};
        // an input of two bytes gives false.
        assertTrue(factory.createImageFileFromRawData(new byte[] {1, 2, 3, 4, 5, 6}, "raw.img"));
        assertArrayEquals(new byte[] {5, 6}, Files.readAllBytes(new File(activity.getFilesDir(), "raw.img").toPath()));
        assertFalse(factory.createImageFileFromRawData(new byte[] {1, 2}, "short.img"));
    }

    @Test
    public void imageFromUrlIsPassedToUnityAndSavedOnRequest() throws Exception {
        MyUnityActivity activity = UnityHarness.start();
        ImageFileFactory factory = AlfaBaseService.getRelease().getImageFileFactory();
        File picture = new File(activity.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 2 by 2 PNG is saved in the cache directory and loaded through its file: URI, so
            // the load needs no network and the header must read 2 and 2.
            Bitmap.createBitmap(new int[] {Color.RED, Color.BLUE, Color.GREEN, Color.WHITE}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        factory.loadImageFromUrl("7", "avatar", picture.toURI().toString());
        // The result arrives later, so the test waits for the Unity message, in which the id and
        // the name are joined by the " %@# " separator.
        assertTrue(UnityHarness.awaitUnity("AlfaBase._onImageFileSaved(7 %@# avatar)").contains("AlfaBase._onImageFileSaved(7 %@# avatar)"));
        assertEquals("avatar", factory.getSavedImageFileName("7", "avatar", 0));
        byte[] data = Files.readAllBytes(new File(activity.getFilesDir(), "avatar").toPath());
        assertArrayEquals(new byte[] {2, 0, 0, 0, 2, 0, 0, 0}, Arrays.copyOf(data, 8));
        // The saved name is handed out once: a second query for the same id and name returns null.
        assertNull(factory.getSavedImageFileName("7", "avatar", 0));
    }

    @Test
    public void aPendingImageKeepsItsFirstBitmapAndCanGoToTheTempFile() throws Exception {
        UnityHarness.start();
        ImageFileFactory factory = AlfaBaseService.getRelease().getImageFileFactory();
        Bitmap first = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888);
        factory.passBitmapToUnity(first, "1", "a");
        // A second bitmap under the same id while the first is pending is dropped, so Unity hears
        // only of "a"; asking with 1 as the last argument writes the pending 3 by 1 bitmap to the
        // file named tmp.
        factory.passBitmapToUnity(Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888), "1", "b");
        assertEquals(Arrays.asList("AlfaBase._onImageFileSaved(1 %@# a)"), UnityHarness.unity());
        assertEquals("tmp", factory.getSavedImageFileName("1", "a", 1));
        byte[] data = Files.readAllBytes(new File(MyUnityActivity.mInstance.getFilesDir(), "tmp").toPath());
        assertArrayEquals(new byte[] {3, 0, 0, 0, 1, 0, 0, 0}, Arrays.copyOf(data, 8));
    }
}
