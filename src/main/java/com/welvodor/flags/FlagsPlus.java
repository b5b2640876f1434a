/*
 * Singleton that loads the country names and codes, opens FlagsActivity for a result and reports
 * the chosen code to Unity. displayFlagsSelector seeds mCurrVwrFlag, FlagsActivity overwrites it
 * on a tap, and the result listener sends it when request code 11011 comes back.
 * getAutoDetectedCountry tries the SIM country, then the default locale, then a random listed
 * code.
 */
package com.welvodor.flags;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.welvodor.base.AlfaObject;
import com.welvodor.base.IActivity;
import com.welvodor.base.dispatcher.IDispatchable;

import java.util.Locale;
import java.util.Random;

public class FlagsPlus  extends AlfaObject // Singletone
{

	final String[] mContryNames ;
	final String[] mContryIsos ;

	private FlagsPlus( Boolean debug )
	{
		super( debug, debugTag );
		
		mContryNames = RR.array.arrCountryNames.value();
		mContryIsos = RR.array.arrCountryIsos.value();
		        

		// activityListeners and unity are field initializers, which Java runs before this
		// constructor body, so the array subscribed here is already filled.
		getActivityDispatcher().subscribe( activityListeners );		
	}
	
	// Singleton
	
	static FlagsPlus get( Boolean debug )
	{
		// The debug flag only counts on the first call; later calls return the existing instance
		// whatever flag they pass.
		if (_instance == null)
		{
			_instance = new FlagsPlus(debug);
		}
		return _instance;
	}

	public static FlagsPlus getDebug(){ return get( true ); }
	public static FlagsPlus getRelease(){ return get( false ); }

	static FlagsPlus _instance;


	static final String debugTag = "FlagsPlus"; 
	
	
	// UNITY COMMUNICATION
	IUnityFlags unity = new IUnityFlags.MyUnityFlags();
	
	// DISPATCHERS
	IDispatchable[] activityListeners = 
        { 
			new IActivity.OnActivityResult()
			{
				@Override
				public void onFired( Integer requestCode, Integer responseCode, Intent intent )
				{
					// The response code is not checked, so leaving the selector without a tap
					// still sends the value given to displayFlagsSelector; a null value sends
					// nothing.
					if( RC_SELECT_FLAG == requestCode && mCurrVwrFlag != null )
						unity.onVwrFlagChanged( mCurrVwrFlag );
				}
			},
			
        };
	
	
	static final int RC_SELECT_FLAG = 11011;
	
	String mCurrVwrFlag = null;
	
	
	/// public App API
	public void displayFlagsSelector( String currVwrFlag )
	{
		dLog("displayFlagsSelector", currVwrFlag);
		mCurrVwrFlag = currVwrFlag;
		
		Intent i = new Intent( getContext(), FlagsActivity.class );
		i.putExtra("VwrFlag", currVwrFlag );
		getActivity().startActivityForResult( i, RC_SELECT_FLAG );
	}
  

	
	private Boolean checkIsIso( String countryCode )
	{
		// Only two-letter codes are tested, uppercased before comparing, so SIM value de matches
		// an entry DE, while entries stored in lower case would never match.
		if( countryCode != null && 2 == countryCode.length() )
		{
			countryCode = countryCode.toUpperCase(Locale.ENGLISH);

			for( String iso : mContryIsos )
			{
				if( iso.equals(countryCode) )
					return true;
			}
			
		}

		return false;

	}

	public String getAutoDetectedCountry()
	{
		try
		{
			TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);

			if ( tm != null)
			{
				String countryCode = tm.getSimCountryIso();
				
				if( checkIsIso(countryCode) )
				{
					return "_" + countryCode.toLowerCase(Locale.ENGLISH);
				}
			}	
		}
		catch (Exception e)
		{
			eLog( "Fail to getSimCountryIso" );
		}
		
		{
			Locale locale = Locale.getDefault();
			if( locale != null )
			{
				String countryCode = locale.getCountry();

				if( checkIsIso(countryCode) )
					return countryCode.toLowerCase(Locale.ENGLISH);
			}
		}

		{
			// The array must not be empty, or nextInt throws IllegalArgumentException. Every
			// country is drawn equally often.
			int ind = new Random().nextInt(mContryIsos.length);

			return mContryIsos[ind].toLowerCase(Locale.ENGLISH);
		}
	}
}
