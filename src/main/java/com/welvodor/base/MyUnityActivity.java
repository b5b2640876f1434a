/*
 * Unity player activity that forwards each lifecycle callback to a static dispatcher, firing the
 * matching IActivity event class with the callback's arguments. It publishes itself and its saved
 * state through fields that AlfaObject reads. On creation it also hands its context to RRVal.
 */
package com.welvodor.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.welvodor.base.dispatcher.Dispatcher;
import com.welvodor.base.dispatcher.IDispatcher;
import com.welvodor.base.res.RRVal;
import com.unity3d.player.UnityPlayerActivity;

public class MyUnityActivity extends UnityPlayerActivity {
    /**
     * Assigned in onCreate rather than the constructor, so it stays null until creation has run.
     */
    static MyUnityActivity mInstance;
    Bundle mSavedInstanceState = null;

    /**
     * Static, so it exists before any activity instance and is shared across recreated activities.
     */
    static IDispatcher mDispatcher = new Dispatcher();

    public MyUnityActivity() {
        dLog("MyUnityActivity :: constructor");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept for AlfaObject.getSavedInstanceState, which reaches it through mInstance.
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        dLog("onCreate, savedInstanceState is " + ((savedInstanceState != null) ? "not_null" : "null"));

        // Published after super.onCreate and before OnCreate fires, so the listeners below already
        // see this activity through getContext and getActivity.
        mInstance = this;

        RRVal.setContext(this);

        mDispatcher.fire(IActivity.OnCreate.class, savedInstanceState);
    }

    @Override protected void onStart() {
        super.onStart();
        dLog("onStart");
        mDispatcher.fire(IActivity.OnStart.class);
    }

    @Override protected void onStop() {
        // Pre-stop listeners run before the platform's stop work, and post-stop listeners run
        // after it.
        mDispatcher.fire(IActivity.OnPreStop.class);
        super.onStop();
        dLog("onStop");
        mDispatcher.fire(IActivity.OnPostStop.class);
    }

    @Override protected void onResume() {
        super.onResume();
        dLog("onResume");
        mDispatcher.fire(IActivity.OnResume.class);
    }

    @Override protected void onPause() {
        super.onPause();
        dLog("onPause");
        mDispatcher.fire(IActivity.OnPause.class);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        dLog("onSaveInstanceState");
        mDispatcher.fire(IActivity.OnSaveInstanceState.class, outState);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent e) {
        // Listeners see the key first, but the value returned is always the parent's.
        mDispatcher.fire(IActivity.OnKeyDown.class, keyCode, e);
        dLog("onKeyDown");
        return super.onKeyDown(keyCode, e);
    }

    @Override protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        dLog("onActivityResult");
        mDispatcher.fire(IActivity.OnActivityResult.class, requestCode, responseCode, intent);
    }

    @Override public void onDestroy() {
        // Destroy listeners run before super.onDestroy, while the activity is still intact.
        mDispatcher.fire(IActivity.OnDestroy.class);
        dLog("onDestroy");
        super.onDestroy();
    }

    /**
     * Always logs under a fixed tag with a prefix, independent of AlfaObject's debug flag.
     */
    private void dLog(String msg) { Log.d("FbPlus", "_______" + msg); }
}
