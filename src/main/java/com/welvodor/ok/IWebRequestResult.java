/*
 * Callback that receives a web request's JSON result, or null when the request failed.
 */
package com.welvodor.ok;

public interface IWebRequestResult
{
	void onWebRequestResult(String jsonData);
}
