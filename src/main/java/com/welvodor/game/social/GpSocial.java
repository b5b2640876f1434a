/*
 * Loads Google+ profiles through the helper's PlusClient and forwards each one to Unity as a
 * profile-loaded message tagged with the caller's uid and cache key. Both loads do nothing when
 * the player is not signed in, when uid is null, or when the PlusClient is missing or not
 * connected; the last two cases are logged. The current person is read synchronously, while other
 * people are loaded asynchronously and delivered from the listener callback.
 */
package com.welvodor.game.social;

import com.welvodor.game.utils.GameHelper;
import com.welvodor.game.utils.GameplusBase;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

public class GpSocial extends GameplusBase implements IGameplusSocial
{
	private IUnitySocial mUnity = new IUnitySocial.MyUnitySocial();

	public GpSocial(GameHelper helper)
	{
		super(helper);
	}
	
    /**
     * Loading Current User Information
     */
    public void loadCurrentPerson(String uid, String cachedKey)
    {
        if( IsSignedIn())
        {
        	// Here uid only serves as the tag echoed back to Unity; the current person is read
        	// from the client whatever its value.
        	if(uid != null)
        	{
	    		dLog("Social:: try to loadCurrentPerson");
	        	if (mHelper().getPlusClient() == null)
	            {
	            	wLog("Social:: plus_client is null.");
	            	return;
	            }
	            
	            if (!mHelper().getPlusClient().isConnected())
	            {
	                wLog("Social:: plus_client is not connected.");
	                return;
	            }
			        
	            Person viewer = mHelper().getPlusClient().getCurrentPerson();
	            // A null current person sends nothing to Unity, so the caller gets no reply.
	            if (viewer != null)
	            {
	            	mUnity.onProfileLoaded(uid, cachedKey, viewer);
	            }
        	}
        }
    }
    
    @Override    
	public void loadPerson(final String uid, final String cachedKey)
    {
        if( IsSignedIn())
        {
        	if(uid != null)
        	{
	    		dLog("Social:: try to load person id = "+uid);
	        	if (mHelper().getPlusClient() == null)
	            {
	            	wLog("Social:: plus_client is null.");
	            	return;
	            }
	            
	            if (!mHelper().getPlusClient().isConnected())
	            {
	                wLog("Social:: plus_client is not connected.");
	                return;
	            }
			        
	            // uid is used as the id of the person to load and is also echoed back with each
	            // result.
	            mHelper().getPlusClient().loadPeople(new PlusClient.OnPeopleLoadedListener()
				{					
					@Override
					public void onPeopleLoaded(ConnectionResult status, PersonBuffer personBuffer, String nextPageToken)
					{
		                if (personBuffer != null)
		                {
		                	// Every person in the buffer is reported under the same uid and cache
		                	// key, and the buffer is closed after the loop. The status argument is
		                	// not examined, and a null buffer sends nothing.
		                	for (int i = 0; i < personBuffer.getCount(); i++)
		                	{
			                	mUnity.onProfileLoaded(uid, cachedKey, personBuffer.get(i));			  	            	
		                	}
		                
			                personBuffer.close();
		                }
					}
				}, uid);
        	}
        }
    }	
}
