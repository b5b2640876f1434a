/*
 * Base for listeners fired with no arguments; Dispatcher needs direct subclasses.
 */
package com.welvodor.base.dispatcher;

public abstract class IDispatchable0Args implements IDispatchable {
	public abstract void onFired();
}
