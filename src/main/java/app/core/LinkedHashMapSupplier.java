/*
 * Supplies a fresh, empty insertion-ordered LinkedHashMap on each get call.
 */
package app.core;

import java.util.LinkedHashMap;

public class LinkedHashMapSupplier implements Supplier {

    public LinkedHashMapSupplier(ServiceContext serviceContext) {
    }

    @Override
    public Object get() {
        return new LinkedHashMap<>();
    }
}
