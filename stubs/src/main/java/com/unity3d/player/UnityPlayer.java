// Stand-in for the Unity engine's player (Unity is not rebuilt here): each message the plug-in
// sends to a Unity object is logged under the tag "Unity" as receiver.method(message).
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String receiver, String method, String message) {
        Log.i("Unity", receiver + "." + method + "(" + message + ")");
    }
}
