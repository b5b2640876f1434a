/*
 * Checks that Dispatcher routes by listener class: firing an event nobody subscribed to does
 * nothing, and firing Triple with three arguments calls every subscribed Triple in the order they
 * were subscribed.
 */
package com.welvodor.base;

import com.welvodor.base.dispatcher.Dispatcher;
import com.welvodor.base.dispatcher.IDispatchable;
import com.welvodor.base.dispatcher.IDispatchable0Args;
import com.welvodor.base.dispatcher.IDispatchable3Args;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class DispatcherTest {
    /**
     * Abstract subclasses give each event its own class for fire to match on.
     */
    abstract static class Ping extends IDispatchable0Args {}
    abstract static class Triple extends IDispatchable3Args<String, Integer, Boolean> {}

    @Test
    public void eachListenerGetsItsArgumentsAndUnsubscribedEventsDoNothing() {
        final List<String> got = new ArrayList<>();
        Dispatcher dispatcher = new Dispatcher();
        // Fired before any subscription, to show that an empty dispatcher ignores it.
        dispatcher.fire(Ping.class);
        dispatcher.subscribe(new IDispatchable[] {
                new Triple() { public void onFired(String a, Integer b, Boolean c) { got.add("first " + a + b + c); } },
                new Triple() { public void onFired(String a, Integer b, Boolean c) { got.add("second " + a + b + c); } },
        });
        dispatcher.fire(Ping.class);
        dispatcher.fire(Triple.class, "x", 2, true);
        assertEquals(Arrays.asList("first x2true", "second x2true"), got);
    }
}
