/*
 * Platform actions that the shared game code asks its host to carry out.
 */
package com.cydero.pianokid;

public interface IRequestHandler {
	public void exitGame();

	public void showAd(boolean show);

	public void openMoreGame();

	public void shareFacebook();

	public void showFullBanner();
	
	public void openInfo();

}
