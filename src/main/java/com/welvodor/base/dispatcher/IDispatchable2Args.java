/*
 * Base for two-argument listeners; Dispatcher finds only direct subclasses of it.
 */
package com.welvodor.base.dispatcher;

public abstract class IDispatchable2Args<T1, T2> implements IDispatchable {
	public abstract void onFired(T1 arg1, T2 arg2);
}
