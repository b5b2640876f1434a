/*
 * Calls listeners grouped by their direct superclass: subscribe files each listener under that
 * class, and fire looks the class up and calls onFired with 0 to 3 arguments on each listener in
 * subscription order. Firing a class that has no subscribers does nothing.
 */
package com.welvodor.base.dispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Dispatcher implements IDispatcher {
	// public functions
	public void subscribe (IDispatchable [] listeners) {
		for (IDispatchable listener: listeners) {
			// A listener must directly extend the class later passed to fire, for example as an
			// anonymous subclass; a deeper subclass is filed under its own parent. Subscribing one
			// listener twice makes it fire twice.
			getListenersByCls(listener.getClass().getSuperclass()).add(listener);
		}
	}

	public void fire(Class <? extends IDispatchable0Args> cls) {
		if (!dict.containsKey(cls))
			return;
		for (IDispatchable l : dict.get(cls)) {
			((IDispatchable0Args) l).onFired();
		}
	}

	public <T1> void fire(Class <? extends IDispatchable1Arg <T1>> cls, T1 arg1) {
		if (!dict.containsKey(cls))
			return;
		for (IDispatchable l : dict.get(cls)) {
			((IDispatchable1Arg <T1>) l).onFired(arg1);
		}
	}

	public <T1, T2> void fire(Class <? extends IDispatchable2Args <T1, T2>> cls, T1 arg1, T2 arg2) {		
		if (!dict.containsKey(cls))
			return;
		for (IDispatchable l : dict.get(cls)) {
			((IDispatchable2Args <T1, T2>) l).onFired(arg1, arg2);
		}
	}

	public <T1, T2, T3> void fire(Class <? extends IDispatchable3Args <T1, T2, T3>> cls, T1 arg1, T2 arg2, T3 arg3) {		
		if (!dict.containsKey(cls))
			return;
		for (IDispatchable l : dict.get(cls)) {
			((IDispatchable3Args <T1, T2, T3>) l).onFired(arg1, arg2, arg3);
		}
	}

	// private
	private ArrayList <IDispatchable> getListenersByCls(Class <?> cls) {
		List <IDispatchable> listeners;
		if (dict.containsKey(cls))
			listeners = dict.get(cls);
		else
			dict.put(cls, listeners = new ArrayList <IDispatchable> ());
		// The cast holds because this method only ever stores ArrayLists in dict.
		return (ArrayList <IDispatchable>) listeners;
	}

	private HashMap <Class <?>, List <IDispatchable>> dict = new HashMap <Class <?>, List <IDispatchable>> ();
}
