package com.welvodor;

import android.os.Looper;

import com.welvodor.base.MyUnityActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MyUnityActivity as Unity's player does, after clearing what an earlier test's plug-in
 * singletons left in this class loader, and reads what Unity was sent.
 */
public final class UnityHarness {
    private static final String[][] SINGLETONS = {
            {"com.welvodor.base.AlfaBaseService", "_instance"},
            {"com.welvodor.flags.FlagsPlus", "_instance"},
            {"com.welvodor.game.GamePlus", "_instance"},
            {"com.google.android.gms.standin.GamesService", "sInstance"},
            {"com.welvodor.fb.FbPlus", "_instance"},
            {"com.welvodor.fb.FbAuth", "_mDispatcher"},
            {"com.welvodor.ok.OkPlus", "instance"},
            {"com.facebook.Session", "activeSession"},
            {"com.facebook.Session", "staticContext"},
    };

    public static ActivityController<MyUnityActivity> controller() {
        shadowOf(Looper.getMainLooper()).idle();
        for (String[] singleton : SINGLETONS)
            ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(UnityHarness.class.getClassLoader(), singleton[0]), singleton[1], null);
        ReflectionHelpers.setStaticField(MyUnityActivity.class, "mDispatcher", new com.welvodor.base.dispatcher.Dispatcher());
        ShadowLog.clear();
        return Robolectric.buildActivity(MyUnityActivity.class);
    }

    public static MyUnityActivity start() {
        return controller().setup().get();
    }

    /** Every message Unity got so far, as receiver.method(message). */
    public static List<String> unity() {
        return logged("Unity");
    }

    /** Every line a stand-in logged under the tag. */
    public static List<String> logged(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            lines.add(item.msg);
        return lines;
    }

    /** Runs the main looper until done holds or the time is out. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until Unity gets the given message or the time is out. */
    public static List<String> awaitUnity(String message) throws InterruptedException {
        await(() -> unity().contains(message));
        return unity();
    }
}
