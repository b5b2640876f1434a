/*
 * Runs one Odnoklassniki API call as a GET in the background and hands its string result to a
 * listener on the UI thread. The varargs hold the method name followed by parameter key/value
 * pairs.
 */
package com.welvodor.ok;

import android.os.AsyncTask;

import java.util.HashMap;

final class OkReq
{
	public OkReq(final OkPlus ok, final IWebRequestResult listener, final String ... methodWithParams)
	{
		final HashMap<String, String> requestParams;
		// With fewer than three strings there is no complete pair, so the map stays null and the
		// loop below never runs.
		if (methodWithParams.length < 3) {
			requestParams = null;
		} else {
			requestParams = new HashMap<String, String>();
		}

		// methodWithParams[0] is the method name, the rest are key/value pairs
		for (int idx = 1; idx + 1 < methodWithParams.length; idx += 2) {
			// Example: ("share.addLink", "linkUrl", u, "comment", c) yields two entries; an
			// unpaired last key is skipped.
			requestParams.put(methodWithParams[idx], methodWithParams[idx + 1]);
		}

		try {
			// The AsyncTask is started from the UI thread, where execute must be called.
			ok.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AsyncTask<Void, Void, String>() {
						@Override
						protected String doInBackground(Void... params) {
							String result = null;
							try {
								ok.dLog("Try to perform mOdnoklassniki.request", methodWithParams[0]);
								// An exception is logged and leaves result null, which the
								// listener still receives.
								result = ok.mOdnoklassniki.request(methodWithParams[0], requestParams, "get");
							} catch (Exception ex) {
								ok.eLog("Exception in mOdnoklassniki.request", ex.getStackTrace());
							}
							return result;
						}

						@Override
						protected void onPostExecute(String result) {
							// Runs on the UI thread; a null listener just drops the result.
							if (listener != null) listener.onWebRequestResult(result);
						}
					}.execute();
				}
			});
		}
		catch (Exception ex)
		{
			ok.eLog(ex.getStackTrace().toString());
		}
	}
}
