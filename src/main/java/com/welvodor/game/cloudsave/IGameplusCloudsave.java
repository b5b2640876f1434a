/*
 * Cloud save contract: load and update a string state stored under an integer key.
 */
package com.welvodor.game.cloudsave;

public interface IGameplusCloudsave {

	void loadState(int key);
	void updateState(int key, String state);
}
