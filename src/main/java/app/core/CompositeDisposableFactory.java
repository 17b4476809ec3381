package app.core;

/**
 * Each invoke returns a new container, so the shared INSTANCE carries no state.
 */
public final class CompositeDisposableFactory extends Lambda implements Function0<DisposableContainer> {

  public static final CompositeDisposableFactory INSTANCE = new CompositeDisposableFactory();


  @Override
  public DisposableContainer invoke() {
    return new DisposableContainer();
  }

  public CompositeDisposableFactory() {
    super(0);
  }
}
