/*
 * Declares the callbacks that carry misc image, player and lifecycle events to Unity. MyUnityMisc
 * sends each one as a named message to the receiver named by the gp_UnityReceiver resource string,
 * passing its arguments in order.
 */
package com.welvodor.game.misc;

import com.welvodor.base.util.UnityBase;
import com.welvodor.game.RR;
import com.google.android.gms.games.Player;

public interface IUnityMisc{

	public void onImageLoaded(String imageId,String imageFileName);
	public void onPlayerLoaded(String playerId,String playerAlias,Player player);
	public void onAppGoesToBackground();
	public void onAppReturnsToForeground();	
	
	
	public static class MyUnityMisc extends UnityBase implements IUnityMisc{
		public MyUnityMisc(){
			super(RR.string.gp_UnityReceiver.value());
		}
		@Override
		public void onAppGoesToBackground() {
			unitySendMessage("_onAppGoesToBackground");			
		}
		@Override
		public void onAppReturnsToForeground() {
			unitySendMessage("_onAppReturnsToForeground");
		}
		@Override
		public void onImageLoaded(String imageId, String imageFileName) {
			unitySendMessage("_onMiscImageLoaded",imageId,imageFileName);	
		}
		@Override
		public void onPlayerLoaded(String playerId, String playerAlias,Player player) {
			// After the caller's id and alias come the player's display name, then the icon and
			// hi-res image URIs (null when the player has none), and last the player id.
			unitySendMessage("_onMiscPlayerLoaded",playerId,
					playerAlias,player.getDisplayName(),
    				player.hasIconImage() ? player.getIconImageUri() : null,
                    player.hasHiResImage() ? player.getHiResImageUri() : null,
                    player.getPlayerId());
		}	
	}	
}
