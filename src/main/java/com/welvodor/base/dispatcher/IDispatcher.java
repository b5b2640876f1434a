/*
 * Contract for subscribing listeners and firing them by class; each fire overload's type
 * parameters tie its arguments to the listener class's type arguments, so the compiler checks
 * them.
 */
package com.welvodor.base.dispatcher;

public interface IDispatcher {
	// abstract public functions 
	public void subscribe (IDispatchable [] listeners);

	public void fire(Class <? extends IDispatchable0Args> cls);
	public <T1> void fire(Class <? extends IDispatchable1Arg <T1> > cls, T1 arg1);
	public <T1, T2> void fire(Class <? extends IDispatchable2Args <T1, T2> > cls, T1 arg1, T2 arg2);
	public <T1, T2, T3> void fire(Class <? extends IDispatchable3Args <T1, T2, T3> > cls, T1 arg1, T2 arg2, T3 arg3);
}
