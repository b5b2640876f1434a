/*
 * Declares one marker class per activity lifecycle event. Each one extends a dispatchable base
 * whose type parameters match the arguments MyUnityActivity passes when it fires that event. For
 * example, OnCreate carries the Bundle, and OnActivityResult carries the request code, result code
 * and Intent.
 */
package com.welvodor.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.welvodor.base.dispatcher.IDispatchable0Args;
import com.welvodor.base.dispatcher.IDispatchable1Arg;
import com.welvodor.base.dispatcher.IDispatchable2Args;
import com.welvodor.base.dispatcher.IDispatchable3Args;

public interface IActivity {
    abstract class OnCreate             extends IDispatchable1Arg<Bundle> {}
    abstract class OnStart              extends IDispatchable0Args {}
    /**
     * Stop is split into two events so listeners can run both before and after the platform's
     * onStop.
     */
    abstract class OnPreStop            extends IDispatchable0Args {}
    abstract class OnPostStop           extends IDispatchable0Args {}
    abstract class OnResume             extends IDispatchable0Args {}
    abstract class OnPause              extends IDispatchable0Args {}
    abstract class OnSaveInstanceState  extends IDispatchable1Arg<Bundle> {}
    abstract class OnKeyDown            extends IDispatchable2Args<Integer, KeyEvent> {}
    abstract class OnActivityResult     extends IDispatchable3Args<Integer, Integer, Intent> {}
    abstract class OnDestroy            extends IDispatchable0Args {}
}
