/*
 * Base class that gives subclasses the running activity, its dispatcher and its saved state by
 * reading static fields of MyUnityActivity. It also provides varargs logging gated by a debug
 * flag. The log helpers join their arguments into one string and send it to the Android log level
 * that matches the chosen color.
 */
package com.welvodor.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.welvodor.base.dispatcher.IDispatcher;

public class AlfaObject {
    public enum LOG_COLOR { DEBUG, WARNING, ERROR }

    /**
     * Set per object at construction; when false, every log call on this object is silently
     * dropped.
     */
    protected Boolean mDebugLog;
    protected String mDebugTag;

    public AlfaObject(Boolean debugLog, String debugTag) {
        mDebugLog = debugLog;
        mDebugTag = debugTag;
    }

    /**
     * Returns null until MyUnityActivity.onCreate has stored an instance.
     */
    public Context getContext() {
        return MyUnityActivity.mInstance;
    }

    public Activity getActivity() {
        return MyUnityActivity.mInstance;
    }

    public IDispatcher getActivityDispatcher() {
        return MyUnityActivity.mDispatcher;
    }

    public Bundle getSavedInstanceState() {
        // Guards against no activity having been created yet, returning null instead of
        // dereferencing.
        return (MyUnityActivity.mInstance !=null) ? MyUnityActivity.mInstance.mSavedInstanceState : null;
    }

    public void dLog(Object ... messages) { logMsg(LOG_COLOR.DEBUG, messages); }

    public void wLog(Object ... messages) { logMsg(LOG_COLOR.WARNING, messages); }

    public void eLog(Object ... messages) { logMsg(LOG_COLOR.ERROR, messages); }

    public void logMsg(LOG_COLOR color, Object ... messages) {
        // Nothing is logged when debug is off or when no arguments are passed.
        if ( !mDebugLog || messages.length == 0 ) return;
        String message = null;
        for (Object msg : messages) {
            // A null argument adds nothing, so dLog("a", null, 1) logs "a1".
            if(msg==null) msg = "";
            if(message == null) message = msg.toString();
            else message += msg.toString();
        }
        switch (color) {
            case DEBUG:
                Log.d(mDebugTag, message);
                break;
            case WARNING:
                Log.w(mDebugTag, message);
                break;
            case ERROR:
                Log.e(mDebugTag, message);
                break;
        }
    }
}
