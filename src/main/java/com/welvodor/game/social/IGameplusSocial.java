/*
 * Declares the profile-loading call that GpSocial provides to callers.
 */
package com.welvodor.game.social;

public interface IGameplusSocial
{
	public abstract void loadPerson(final String id, final String cachedKey);
}
