// Stand-in for the Odnoklassniki Android SDK's token listener (the sign-in and social service is
// not rebuilt here).
package ru.ok.android.sdk;

public interface OkTokenRequestListener {
    void onSuccess(String accessToken);

    void onError();

    void onCancel();
}
