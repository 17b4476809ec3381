/*
 * Options object filled through a builder. Each build() call returns a new Options2 holding the
 * builder's current size and label.
 */
package app.core;

public final class Options2 {

  public int size;
  public String label;

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder {
    public int size;
    public String label;

    private Builder() {

    }

    public Options2 build() {
      Options2 o = new Options2();

      o.size = this. size;
      o.label = this.label;

      return o;
    }
  }
}
