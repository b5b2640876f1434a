/*
 * Marker type with no methods; the element type of Dispatcher's listener lists.
 */
package com.welvodor.base.dispatcher;

public interface IDispatchable {
}
