package app.core;

/**
 * Each invoke returns a new container, so the shared INSTANCE carries no state.
 */
public final class CompositeDisposableFactory extends Lambda implements Function0<cl4> {

  public static final CompositeDisposableFactory INSTANCE = new CompositeDisposableFactory();


  @Override
  public cl4 invoke() {
    return new cl4();
  }

  public CompositeDisposableFactory() {
    super(0);
  }
}
