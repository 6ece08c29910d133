/*
 * Receives the object ApiRequestTask built from a reply; it may be null.
 */
package cn.garvanor.express.user.core.http.api.task;

public interface HttpCallback {

	void onJsonReceived(Object object);

}
