/*
 * Declares a Unity message target for achievements, built on the receiver name held in a string
 * resource.
 */
package com.welvodor.game.achievements;

import com.welvodor.base.util.UnityBase;
import com.welvodor.game.RR;

public interface IUnityAchievements {

	class MyUnityAchievements extends UnityBase implements IUnityAchievements {
		public MyUnityAchievements() {
			super(RR.string.gp_UnityReceiver.value());
		}
	}
}
