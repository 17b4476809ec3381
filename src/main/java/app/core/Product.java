package app.core;

/** An in-app product, named by its store SKU. */
public final class Product {
   public final String sku;

   public Product(String sku) {
      this.sku = sku;
   }
}
