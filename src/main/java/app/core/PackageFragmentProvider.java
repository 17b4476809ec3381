/*
 * Resolves package names to package fragments. getPackageFragment asks the configured finder for
 * the package. When it is found, the fragment comes from classCache, with a supplier that builds a
 * new PackageFragment from the shared components and the found package. getPackageFragments wraps
 * that result as a list of zero or one element, and getSubPackagesOf reads the sub-packages held
 * by the same fragment. Both collection methods go through getPackageFragment, so an unknown name
 * yields an empty result from each.
 */
package app.core;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;

public final class PackageFragmentProvider implements PackageFragmentLookup {

  public final ResolverContext components;
  public final KeyedCache<QualifiedName, PackageFragment> classCache;

  @Override
  public List<PackageFragment> getPackageFragments(QualifiedName fqName) {
    return CollectionUtils.listOfNotNull(getPackageFragment(fqName));
  }

  public final PackageFragment getPackageFragment(QualifiedName fqName) {
    TreeNode packageProto = components.javaComponents.finder.findPackage(fqName);
    // A name the finder does not know returns null here without touching the cache.
    if (packageProto != null) {
      final class PackageFragmentSupplier extends Lambda<PackageFragment> implements Function0<PackageFragment> {
        @Override
        public PackageFragment invoke() {
          return new PackageFragment(components, packageProto);
        }

        PackageFragmentSupplier() {
          super(0);
        }
      }
      Function0<PackageFragment> supplier = new PackageFragmentSupplier();
      return (PackageFragment) ((LockBasedStorageManager.d) classCache).c(fqName, supplier);
    }
    return null;
  }

  @Override
  public Collection getSubPackagesOf(QualifiedName fqName,
                                     Function1 nameFilter) {
    List<QualifiedName> result = null;
    PackageFragment node = getPackageFragment(fqName);
    if (node != null) {
      LockBasedStorageManager.i manager = (LockBasedStorageManager.i) node.subPackages;
      result = (List<QualifiedName>) manager.b();
    }
    // Falls back to the shared empty list when the package is unknown or no sub-package list came
    // back.
    return result != null ? result : EmptyList.INSTANCE;
  }

  public PackageFragmentProvider(ResolverComponents c) {
    // Components are created once per provider with a no-op type parameter resolver, and every
    // supplier captures this same instance.
    components = new ResolverContext(c, TypeParameterResolver.NoOpTypeParameterResolver.INSTANCE, new InitializedValue<>(null));
    classCache = (c.storageManager.createCache());
  }
}
