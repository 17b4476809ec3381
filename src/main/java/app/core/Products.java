package app.core;

/** The products the app sells. */
public final class Products {
   public static final Product DEFAULT = new Product("premium");
}
