/*
 * Records one image request's lifecycle into a shared RequestTimings object, stamping times from
 * the injected Clock. Submit sets the start time and caller context; success, failure and release
 * each overwrite the finish time, so the last callback wins. Each call overwrites the request
 * fields, so timings reflect only the most recent request.
 */
package app.core;

import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Listens for request changes and records them in the timings object.
 */
public class TimingRequestListener extends ImagePipelineListener {

  public final Clock clock;
  public final RequestTimings timings;

  public TimingRequestListener(Clock clock, RequestTimings timings) {
    this.clock = clock;
    this.timings = timings;
  }

  @Override
  public void onSubmit(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
    timings.submitTime = clock.now();
    timings.request = request;
    timings.callerContext = callerContext;
    timings.requestId = requestId;
    timings.prefetch = isPrefetch;
  }

  @Override
  public void onSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
    timings.finishTime = clock.now();
    timings.request = request;
    timings.requestId = requestId;
    timings.prefetch = isPrefetch;
  }

  @Override
  public void onFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
    // Failure records the same fields as success; the throwable is not stored.
    timings.finishTime = clock.now();
    timings.request = request;
    timings.requestId = requestId;
    timings.prefetch = isPrefetch;
  }

  @Override
  public void onRelease(String requestId) {
    // Release stamps finishTime again, replacing any earlier success or failure time.
    timings.finishTime = clock.now();
    timings.requestId = requestId;
  }
}
