/*
 * Base for one-argument listeners; Dispatcher finds only direct subclasses of it.
 */
package com.welvodor.base.dispatcher;

public abstract class IDispatchable1Arg<T1> implements IDispatchable {
	public abstract void onFired(T1 arg1);
}
