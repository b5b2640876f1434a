// Stand-in for the Odnoklassniki Android SDK (the sign-in and social service is not rebuilt here).
// Authorization signs the device's user in at once and keeps an access token and a refresh token
// in the app's SharedPreferences. request answers from a small in-memory service: the user comes
// from ok-standin.properties; published streams and shared links are kept and get a new id. Each
// request it serves is logged, with its parameters, under the tag "OkStandIn".
package ru.ok.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class Odnoklassniki {
    private static final String TAG = "OkStandIn";
    private static Odnoklassniki sInstance;

    private final SharedPreferences mTokens;
    private final Properties mUser = new Properties();
    private final List<Map<String, String>> mPublished = new ArrayList<Map<String, String>>();
    private OkTokenRequestListener mListener;

    private Odnoklassniki(Context context) {
        mTokens = context.getSharedPreferences("ok_standin_tokens", Context.MODE_PRIVATE);
        try (InputStream in = Odnoklassniki.class.getResourceAsStream("/ok-standin.properties")) {
            mUser.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("ok-standin.properties can't be read", e);
        }
    }

    public static Odnoklassniki createInstance(Context context, String appId, String appSecret, String appKey) {
        sInstance = new Odnoklassniki(context.getApplicationContext());
        return sInstance;
    }

    public void setTokenRequestListener(OkTokenRequestListener listener) {
        mListener = listener;
    }

    public boolean hasAccessToken() {
        return mTokens.contains("access_token");
    }

    public void requestAuthorization(Context context, boolean useWebAuthorization, String... permissions) {
        Log.i(TAG, "requestAuthorization " + String.join(",", permissions));
        String accessToken = UUID.randomUUID().toString();
        mTokens.edit().putString("access_token", accessToken).putString("refresh_token", UUID.randomUUID().toString()).commit();
        mListener.onSuccess(accessToken);
    }

    public void refreshToken(Context context) {
        Log.i(TAG, "refreshToken");
        if (!mTokens.contains("refresh_token")) {
            mListener.onError();
            return;
        }
        String accessToken = UUID.randomUUID().toString();
        mTokens.edit().putString("access_token", accessToken).commit();
        mListener.onSuccess(accessToken);
    }

    public void clearTokens(Context context) {
        Log.i(TAG, "clearTokens");
        mTokens.edit().clear().commit();
    }

    public String request(String method, Map<String, String> params, String httpMethod) throws Exception {
        Log.i(TAG, httpMethod + " " + method + " " + params);
        if (!hasAccessToken())
            return error(102, "PARAM_SESSION_EXPIRED : Session expired");
        if (method.equals("users.getCurrentUser"))
            return new JSONObject().put("uid", mUser.getProperty("uid")).put("name", mUser.getProperty("name")).toString();
        if (method.equals("stream.publish") || method.equals("share.addLink")) {
            synchronized (mPublished) {
                mPublished.add(params);
                return JSONObject.quote(String.valueOf(mPublished.size()));
            }
        }
        return error(3, "METHOD : Method does not exist");
    }

    private static String error(int code, String message) throws Exception {
        return new JSONObject().put("error_code", code).put("error_msg", message).put("error_data", JSONObject.NULL).toString();
    }
}
