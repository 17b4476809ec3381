/*
 * A Runnable that takes the screen manager from the owner's provider, makes sure it is initialized
 * and started, builds a request with buildRequest(false), and posts a CaptureEventRunnable
 * carrying the shared reference, screen name, category, action and that request.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class CaptureEventTask implements Runnable {
  public final AnalyticsHolder owner;
  public final AtomicReference reference;
  public final String screenName;
  public final String category;
  public final String action;

  public CaptureEventTask(
	AnalyticsHolder owner, AtomicReference reference,
	String screenName, String category, String action
  ) {
	this.owner = owner;
	this.reference = reference;
	this.screenName = screenName;
	this.category = category;
	this.action = action;
  }

  @Override
  public final void run() {
	ScreenManager screenManager = owner.provider.getScreenManager();
	AtomicReference reference = this.reference;
	String screenName = this.screenName;
	String category = this.category;
	String action = this.action;

	// The manager is initialized and then started before the request is built and the event is
	// posted, and run keeps that order.
	screenManager.ensureInitialized();
	screenManager.ensureStarted();

	SyncRequest request = screenManager.buildRequest(false);
	screenManager.post(new CaptureEventRunnable(screenManager, reference, screenName, category, action, request));
  }
}
