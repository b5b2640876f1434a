package com.welvodor.game.achievements;

/**
 * Achievement actions are addressed by 0-based index into the configured id array.
 */
public interface IGameplusAchievements {

	/** Display Achievements UI **/
	void displayAchievements();

	/** Unlock the specified achievement completely **/
	void setAchievementCompleted(int achIndex);

	/** Increment specified achievement by @numSteps **/
	void incrementAchievement(int achIndex, int numSteps);

	/** Show the hidden achievement **/
	void unhideAchievement(int achIndex);
}
