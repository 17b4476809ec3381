/*
 * Declares four per-class lookups, for constructors, functions, nested classifiers and named
 * properties, each taking an s05 class descriptor and returning a collection. EmptyDescriptorScope
 * answers every lookup with the same bt4.g collection and is used through its shared EMPTY
 * instance.
 */
package app.core;

import java.util.Collection;

import app.core.bt4;
import app.core.ol5;
import app.core.r05;
import app.core.s05;
import app.core.w15;
import app.core.zd5;

public interface DescriptorScope2 {
    Collection<ol5> getConstructorsFor(s05 classDescriptor);

    Collection<r05> getFunctionsFor(s05 classDescriptor);

    Collection<zd5> getNestedClassifiers(s05 classDescriptor);

    Collection<w15> getPropertiesFor(zd5 name, s05 classDescriptor);

    public static final class EmptyDescriptorScope implements DescriptorScope2 {
        /**
         * The class has no fields besides this one, so a single instance serves all callers.
         */
        public static final EmptyDescriptorScope EMPTY = new EmptyDescriptorScope();

        @Override
        public Collection<r05> getFunctionsFor(s05 classDescriptor) {
            // Unlike the other three lookups, this one does not check classDescriptor for null.
            return bt4.g;
        }

        @Override
        public Collection<zd5> getNestedClassifiers(s05 classDescriptor) {
            if (classDescriptor != null) {
                return bt4.g;
            }
            // A null classDescriptor is passed to the Intrinsics helper by parameter name, and the
            // throw that follows makes sure the method never returns normally.
            Intrinsics.throwParameterIsNullException("classDescriptor");
            throw null;
        }

        @Override
        public Collection<ol5> getConstructorsFor(s05 classDescriptor) {
            if (classDescriptor != null) {
                return bt4.g;
            }
            Intrinsics.throwParameterIsNullException("classDescriptor");
            throw null;
        }

        @Override
        public Collection<w15> getPropertiesFor(zd5 name, s05 classDescriptor) {
            if (classDescriptor != null) {
                return bt4.g;
            }
            Intrinsics.throwParameterIsNullException("classDescriptor");
            throw null;
        }
    }
}
