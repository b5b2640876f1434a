/*
 * Callback to Unity for a changed flag: MyUnityFlags sends the code as message _onVwrFlagChanged
 * to the receiver named by the flagsUnityReceiver string resource.
 */
package com.welvodor.flags;

import com.welvodor.base.util.UnityBase;

public interface IUnityFlags
{

	public void onVwrFlagChanged( String isoCountry );
	
	static class MyUnityFlags extends UnityBase implements IUnityFlags
	{

		public MyUnityFlags()
		{
			super( RR.string.flagsUnityReceiver.value() );
		}

		@Override
		public void onVwrFlagChanged( String isoCountry )
		{
			unitySendMessage( "_onVwrFlagChanged", isoCountry );
		}
		
	}
}
