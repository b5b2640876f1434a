/*
 * Connects Unity to image loading and Google Play Games player lookups, and reports app foreground
 * and background changes. The constructor subscribes two activity listeners, so OnStart and
 * OnPreStop events reach Unity as foreground and background notices. loadImage hands work to the
 * shared ImageLoader. loadImageFromUri fetches through ImageManager on the UI thread and passes
 * the bitmap to the image file factory. loadCurrentPlayer and loadPlayer only act when signed in
 * and the games client is connected. Every result goes back through mUnity, and a load that fails
 * or is refused sends nothing to Unity.
 */
package com.welvodor.game.misc;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.welvodor.base.AlfaBaseService;
import com.welvodor.base.IActivity;
import com.welvodor.base.dispatcher.IDispatchable;
import com.welvodor.game.utils.GameHelper;
import com.welvodor.game.utils.GameplusBase;
import com.welvodor.game.utils.ImageLoader;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.OnPlayersLoadedListener;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerBuffer;

////////////////////////////////////////////////////////////////////////////////////////////////////////
///     загрузка изображений
////////////////////////////////////////////////////////////////////////////////////////////////////////

public class GpMisc extends GameplusBase implements IGameplusMisc{

	/**
	 * Each listener reads mUnity only when it fires, not when the array is built, so it can appear
	 * above the mUnity field.
	 */
	private IDispatchable[] activityListeners= {        
        new IActivity.OnStart(){
    		public void onFired(){
    			mUnity.onAppReturnsToForeground();
    		}
    	},
        new IActivity.OnPreStop(){
    		public void onFired(){
    			mUnity.onAppGoesToBackground();
    		}
    	},
    };

	/**
	 * Field initializers run after super(helper) but before the subscribe call, so mUnity is
	 * already set when the listeners are registered.
	 */
	private IUnityMisc mUnity=new IUnityMisc.MyUnityMisc();
	
    public GpMisc(GameHelper helper){
    	super(helper);
    	getActivityDispatcher().subscribe(activityListeners);
    }
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////   

    @Override
    public void loadImage(final String imageId,final String imageFileName,String picUri,int bGooglePlayServicesImage) {
    	// A flag of 0 loads whether or not the user is signed in, and a nonzero flag needs
    	// sign-in. For example, flag 1 while signed out does nothing and gives Unity no callback.
    	if (bGooglePlayServicesImage==0 || IsSignedIn()){
    		// The int flag becomes a boolean for ImageLoader. The id and file name are final
    		// because the callback captures them and reports them back unchanged.
    		ImageLoader.get().loadImage(imageId,imageFileName,picUri, bGooglePlayServicesImage!=0, new ImageLoader.OnImageLoadedNSaved() {
				@Override
				public void onImageLoadedNSaved() {
                    // let Unity handle the image by its file
                    mUnity.onImageLoaded(imageId, imageFileName);
				}
			});									
    	}
    }
    
    public void loadImageFromUri(final String imageId,final String imageAlias,final String picUri) {
    	dLog("attempting to request gp_picture uri = "+picUri," id= ",imageId," tag= ",imageAlias);
    	try{
			// ImageManager is created and used inside the posted Runnable, so the load starts from
			// the UI thread.
			getActivity().runOnUiThread(new Runnable(){
				@Override
				public void run() {
					ImageManager loader = ImageManager.create(getContext()); 	    			
	    			loader.loadImage(new ImageManager.OnImageLoadedListener(){
						@Override
						public void onImageLoaded(Uri uri, Drawable drawable) {
							// A null drawable is only logged, and Unity is not told that the load
							// failed.
							if (drawable==null){
								dLog("drawable == null");
							}else{
								dLog("gp_picture bitmap is obtained! alias = ",imageAlias);
		                		// The bitmap goes to Unity through the image file factory, keyed
		                		// by the caller's id and alias, and not through mUnity.
		                		AlfaBaseService.getRelease().getImageFileFactory()
		                		.passBitmapToUnity(((BitmapDrawable)drawable).getBitmap(),imageId,imageAlias);
							}								
						}    					
	    			},Uri.parse(picUri));
				}    			
    		});			
    	}catch (Exception ex){
    		dLog(ex.getStackTrace().toString(),imageId,imageAlias);
    		ex.printStackTrace();
    	}	
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////      
    
    public void loadCurrentPlayer(final String playerId,final String playerAlias) {
    	// The checks run in this order: signed in, non-null id, client present, client connected.
    	// Each failure returns without calling Unity.
    	if(IsSignedIn()) {
    		if(playerId==null) return;
    		dLog("try to loadCurrentPlayer");
    		if(mHelper().getGamesClient() == null) {
    			wLog("games_client is null.");
    		} else if (!mHelper().getGamesClient().isConnected()) {
    			wLog("games_client is not connected.");
    		}else{
    			// getCurrentPlayer answers at once, so unlike loadPlayer no listener is needed.
    			Player viewer = mHelper().getGamesClient().getCurrentPlayer();
    			if(viewer !=null) mUnity.onPlayerLoaded(playerId,playerAlias,viewer);
    		}    		    		
    	}
    }
    
    public void loadPlayer(final String playerId,final String playerAlias) {
    	if(IsSignedIn()) {
    		if(playerId==null) return;
    		dLog("try to loadPlayer, playerId = ",playerId);
    		if(mHelper().getGamesClient() == null) {
    			wLog("games_client is null.");
    		} else if (!mHelper().getGamesClient().isConnected()) {
    			wLog("games_client is not connected.");
    		 }else{
    			 // The lookup runs asynchronously, and Unity hears the result only from
    			 // onPlayersLoaded.
    			 mHelper().getGamesClient().loadPlayer(new OnPlayersLoadedListener(){
					@Override
					public void onPlayersLoaded(int statusCode, PlayerBuffer buffer) {
						// Only the first player in the buffer is sent. A status other than
						// STATUS_OK, or an empty buffer, gives Unity no callback.
						if((statusCode == GamesClient.STATUS_OK) && (buffer!=null && buffer.getCount()>0)) {
				            mUnity.onPlayerLoaded(playerId,playerAlias,buffer.get(0));
				        }
						 //Close the PlayerBuffer
						if(buffer!=null) buffer.close();										
					}
    			 },playerId);
    		 }
    	}
    }
}
