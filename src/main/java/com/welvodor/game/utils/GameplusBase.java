/*
 * Base for classes built on a GameHelper; it passes the helper's debug flag and tag to AlfaObject
 * and exposes the helper and its signed-in state.
 */
package com.welvodor.game.utils;

import com.welvodor.base.AlfaObject;

// base class for other classes of GAMEPLUS
public class GameplusBase extends AlfaObject
{
	private GameHelper mHelper;
	protected GameHelper mHelper() 	{ return mHelper; }
	
	protected GameplusBase(GameHelper helper)
	{
		super(helper.mDebugLog, helper.mDebugTag);
		mHelper = helper;
	}
	protected Boolean IsSignedIn() { return mHelper.isSignedIn(); }
	
}
