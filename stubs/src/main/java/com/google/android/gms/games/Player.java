// Stand-in for the game services' Player (the service is not rebuilt here).
package com.google.android.gms.games;

import android.net.Uri;

public class Player {
    private final String mId;
    private final String mName;
    private final Uri mIcon;
    private final Uri mHiRes;

    /**
     * Unlike the real Player, which is an interface, this class can be built directly by any
     * caller.
     */
    public Player(String id, String name, Uri icon, Uri hiRes) {
        mId = id;
        mName = name;
        mIcon = icon;
        mHiRes = hiRes;
    }

    public String getPlayerId() {
        return mId;
    }

    public String getDisplayName() {
        return mName;
    }

    public Uri getIconImageUri() {
        return mIcon;
    }

    public Uri getHiResImageUri() {
        return mHiRes;
    }

    public boolean hasIconImage() {
        return mIcon != null;
    }

    public boolean hasHiResImage() {
        return mHiRes != null;
    }
}
