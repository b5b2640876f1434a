/*
 * Defines the callback that delivers a loaded profile to Unity. Its default implementation
 * flattens the Person into one Unity message sent to the receiver named by a string resource.
 */
package com.welvodor.game.social;

import com.welvodor.base.util.UnityBase;
import com.welvodor.game.RR;
import com.google.android.gms.plus.model.people.Person;

//Unity side
public interface IUnitySocial
{
	void onProfileLoaded(String identifiedValue, String identifier, Person person);
	
	public class MyUnitySocial extends UnityBase implements IUnitySocial
	{
		public MyUnitySocial()
		{
			super(RR.string.gp_UnityReceiver.value());
		}

		@Override
		public void onProfileLoaded(String identifiedValue, String identifier, Person person)
		{
			// Fields the Person lacks are sent as null, except gender, which falls back to
			// Person.Gender.OTHER.
			unitySendMessage("_onSocialProfileLoaded", identifiedValue, identifier,
					(person.hasDisplayName() ? person.getDisplayName() : null),
					(person.hasUrl() ? person.getUrl() : null),
					(person.hasCurrentLocation() ? person.getCurrentLocation() : null),
					(person.hasImage() ? person.getImage().getUrl() : null),
					(person.hasGender() ? person.getGender() : Person.Gender.OTHER),
					person.getId());
		}
	}
}
