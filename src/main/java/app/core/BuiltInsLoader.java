/*
 * Declares a loader contract whose single method builds a package fragment provider from a storage
 * manager, a module descriptor, descriptor factories, a platform package source, a scope and a
 * new-module flag. The nested Companion holds a one-element property reference array built in its
 * static block. It also holds a lazy instance whose initializer is ServiceLoaderProvider.INSTANCE.
 */
package app.core;

import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;

public interface BuiltInsLoader {

    Companion companion = Companion.Default;

    PackageFragmentProvider createProvider(
            StorageManager storageManager,
            ModuleDescriptor moduleDescriptor,
            Iterable<? extends DescriptorFactory> iterable,
            PackageSource platformDependentPackageSource,
            DescriptorScope2 additionaClassPartsProvider,
            boolean isNewModule
    );

    final class Companion {

        public static final KProperty[] propertyDelegates;

        static {
            String name = "Instance";
            String desc = "getInstance()Lorg/jetbrains/kotlin/builtins/BuiltInsLoader;";
            // The descriptor pairs the property name with a JVM getter signature, and
            // Reflection.property1 wraps the reference as the array's only element.
            PropertyRef propertyReference = new PropertyRef(Reflection.getOrCreateKotlinClass(Companion.class), name, desc);
            propertyDelegates = new KProperty[]{Reflection.property1(propertyReference)};
        }

        public static final BuiltInsLoader.Companion Default = new Companion();


        /**
         * PUBLICATION mode lets several threads run the initializer at once and keeps the first
         * value published.
         */
        public static final Lazy instance = KotlinSupport.lazy(LazyThreadSafetyMode.PUBLICATION, ServiceLoaderProvider.INSTANCE);
    }
}
