/*
 * Resolves a class id by asking jr4.j0 for a binary class through classResolver. Any match is
 * passed to the class loader adapter, and null is returned when nothing is found. A null id throws
 * before the lookup.
 */
package app.core;

import app.core.bc5;
import app.core.jr4;
import app.core.wd5;

public final class ClassFinderAdapter
   implements ClassFinder {

   public final bc5 classResolver;
   public final ClassLoaderAdapter classLoader;

   public ClassFinderAdapter(bc5 classResolver, ClassLoaderAdapter classLoader) {
      this.classResolver = classResolver;
      this.classLoader = classLoader;
   }

   @Override
   public ClassResult findClass(wd5 classId) {
      if (classId == null) {
         Intrinsics.throwParameterIsNullException("classId");
         throw null;
      }
      KotlinBinaryClass binaryClass = jr4.j0(classResolver, classId);
      if (binaryClass != null) {
         Intrinsics.areEqual(binaryClass.getClassId(), classId);
         return classLoader.resolve(binaryClass);
      }
      return null;
   }
}
