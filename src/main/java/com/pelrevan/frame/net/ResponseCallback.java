/*
 * Receives a server call's outcome: parsed data, or a status code and message.
 */
package com.pelrevan.frame.net;

public interface ResponseCallback {

	void onSuccess(Object data);
	
	void onFailure(int statusCode, String errorMessage);
}
