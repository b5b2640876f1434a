/*
 * Singleton that builds a GameHelper on the current activity and the game-service controllers on
 * top of it. Auth and misc are always made; multiplayer, cloud save, leaderboards, achievements
 * and social each exist only when their capability integer resource equals 1, and each adds its
 * client bit to a mask given to mHelper.setup. Activity start and result events reach the helper
 * through subscribed listeners.
 */
package com.welvodor.game;

import android.content.Intent;

import com.welvodor.base.AlfaObject;
import com.welvodor.base.IActivity;
import com.welvodor.base.dispatcher.IDispatchable;
import com.welvodor.game.achievements.GpAchievements;
import com.welvodor.game.achievements.IGameplusAchievements;
import com.welvodor.game.auth.GpAuth;
import com.welvodor.game.auth.IGameplusAuth;
import com.welvodor.game.cloudsave.GpCloudsave;
import com.welvodor.game.cloudsave.IGameplusCloudsave;
import com.welvodor.game.leaderboards.GpLeaderboards;
import com.welvodor.game.leaderboards.IGameplusLeaderboards;
import com.welvodor.game.misc.GpMisc;
import com.welvodor.game.misc.IGameplusMisc;
import com.welvodor.game.multiplayer.GpMultiplayer;
import com.welvodor.game.multiplayer.IMultiplayer;
import com.welvodor.game.social.GpSocial;
import com.welvodor.game.social.IGameplusSocial;
import com.welvodor.game.utils.GameHelper;
import com.welvodor.game.utils.ImageLoader;

public class GamePlus extends AlfaObject
{
	private static GamePlus _instance = null;

	// Controllers
	GameHelper mHelper;		
	GpAuth mAuth;
	GpMisc mMisc;
	

	GpMultiplayer mMultiplayer;	// null if not enabled
	GpCloudsave mCloudsave;	// null if not enabled
	GpLeaderboards mLeaderboards;	// null if not enabled
	GpAchievements mAchievements;	// null if not enabled
	/**
	 * Also null unless gp_cap_social equals 1, like the four fields above.
	 */
	GpSocial mSocial;	
	
    
    public IGameplusAuth getAuthService(){ return mAuth; } 
    public IGameplusMisc getMiscService(){ return mMisc; } 
    /**
     * Null when multiplayer is disabled, otherwise the object the GpMultiplayer controller
     * exposes.
     */
    public IMultiplayer getGameServices(){ return mMultiplayer != null ? mMultiplayer.getMultiplayer() : null; } 

    public IGameplusSocial getSocial(){ return mSocial; } 
    public IGameplusCloudsave getCloudSave(){ return mCloudsave; } 
    public IGameplusLeaderboards getLeaderboards(){ return mLeaderboards; } 
    public IGameplusAchievements getAchievements(){ return mAchievements; } 
    
	/**
	 * The debug flag only matters on the first call, since the constructor reads it once.
	 */
	private static GamePlus get( Boolean debug )
	{
		if( _instance == null )
		{
			_instance = new GamePlus( debug );
		}

		return _instance;
	}

	public static GamePlus getDebug(){ return get( true ); }
	public static GamePlus getRelease(){ return get( false ); }

	// ACTIVITY LIFECYCLE DISPATCHERS
	private IDispatchable[] activityListeners = 
        { 
			new IActivity.OnStart(){ @Override public void onFired(){ mHelper.onStart(getActivity()); } },
			new IActivity.OnPostStop(){ @Override public void onFired(){ dLog("Activity.OnPostStop"); } },
			new IActivity.OnActivityResult()
			{
				@Override
				public void onFired( Integer requestCode, Integer responseCode, Intent intent )
				{
					// Results are passed on whatever their request code.
					mHelper.onActivityResult(requestCode, responseCode, intent);
				}				
			},
        };
	
	
	// Singletone
	private GamePlus( Boolean debug )
	{
		super( debug, "GamePlus" );
	

		// Create the helper
		mHelper = new GameHelper( getActivity() );
		 
		
		// Subscribed only after mHelper exists, since the OnStart and OnActivityResult listeners
		// call into it when fired.
		getActivityDispatcher().subscribe( activityListeners );
		
		// Enable debug logs if debug mode
		if( debug )
			mHelper.enableDebugLog( true, mDebugTag );

		// Create Image Loader
		new ImageLoader(mHelper);

		
		// mAuth is built before the optional controllers because GpMultiplayer takes its
		// dispatcher and setup takes mAuth itself.
		mAuth = new GpAuth( mHelper );
		
		mMisc = new GpMisc( mHelper );
		
		{
			// Bit mask handed to the helper. Multiplayer, leaderboards and achievements share
			// CLIENT_GAMES, so leaderboards plus social gives CLIENT_GAMES | CLIENT_PLUS.
			int requestedClients = 0;
			
			final Integer CapExists = 1;

			// Integer.equals succeeds only for a value of 1, so any other value leaves the
			// controller null and its client bit unset.
			if( CapExists.equals(RR.integer.gp_cap_multiplayer.value()) )
			{
				mMultiplayer = new GpMultiplayer( mHelper, mAuth.getDispatcher() );
				requestedClients |= GameHelper.CLIENT_GAMES;
			}
			
			if( CapExists.equals(RR.integer.gp_cap_cloudsave.value()) )
			{
				mCloudsave = new GpCloudsave( mHelper );
				requestedClients |= GameHelper.CLIENT_APPSTATE;
			}
			
			if( CapExists.equals(RR.integer.gp_cap_leaderboards.value()) )
			{
				mLeaderboards = new GpLeaderboards(mHelper);
				requestedClients |= GameHelper.CLIENT_GAMES;
			}
			
			if( CapExists.equals(RR.integer.gp_cap_achievements.value()) )
			{
				mAchievements = new GpAchievements(mHelper);
				requestedClients |= GameHelper.CLIENT_GAMES;
			}
			
			if( CapExists.equals(RR.integer.gp_cap_social.value()) )
			{
				mSocial = new GpSocial( mHelper );
				requestedClients |= GameHelper.CLIENT_PLUS;
			}
			
		    // Called last, after every enabled controller holds mHelper; the mask is 0 when no
		    // optional capability is on.
		    mHelper.setup( mAuth, requestedClients );
			
		}
			
	}

}
