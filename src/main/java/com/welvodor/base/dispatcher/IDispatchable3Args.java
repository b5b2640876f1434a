/*
 * Base for three-argument listeners; Dispatcher finds only direct subclasses of it.
 */
package com.welvodor.base.dispatcher;

public abstract class IDispatchable3Args<T1, T2, T3> implements IDispatchable {
	public abstract void onFired(T1 arg1, T2 arg2, T3 arg3);
}
