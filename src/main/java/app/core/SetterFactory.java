/*
 * Builds a new Setter bound to the owning property each time create runs; SetterPropertyImpl
 * passes it to lazy, so a setter is made only on first use.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetterFactory extends Lambda implements Function0  {
  /**
   * The property whose setter is created.
   */
  public final SetterPropertyImpl owner;

  public SetterFactory(SetterPropertyImpl owner) {
    // Arity 0 matches the no-argument create.
    super(0);
    this.owner = owner;
  }

  @Override
  public Object create() {
    return new SetterPropertyImpl.Setter(this.owner);
  }
}
