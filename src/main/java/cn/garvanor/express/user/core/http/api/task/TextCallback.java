/*
 * Receives the raw text a TextRequestTask fetched, passed on without any null check.
 */
package cn.garvanor.express.user.core.http.api.task;

public interface TextCallback {

	void onTextReceived(String text);

}
