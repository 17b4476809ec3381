/*
 * Kotlin-reflection class finder backed by one ClassLoader. Each lookup turns its input into a
 * class name string and funnels it through findClassByName, while resource lookups go straight to
 * the class loader.
 */
package app.core;

import java.io.InputStream;

public final class ClassLoaderFinder implements KotlinClassFinder {
    public final ClassLoader classLoader;

    public ClassLoaderFinder(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    /**
     * Returns null when the class does not load or ReflectJavaClass.f yields null; otherwise wraps
     * the result as Found.
     */
    public final KotlinClassFinder.Result findClassByName(String className) {
        Class<?> loadClass = KotlinUtils.loadClassOrNull(this.classLoader, className);
        if (loadClass != null) {
            ReflectJavaClass reflectClass = ReflectJavaClass.f(loadClass);
            if (reflectClass != null) {
                return new KotlinClassFinder.Result.Found(reflectClass);
            }
            return null;
        }
        return null;
    }

    @Override
    public KotlinClassFinder.Result a(JavaClass javaClass) {
        FqName fqName;
        String name;
        if (javaClass != null) {
            if (!((fqName = javaClass.d()) == null || (name = fqName.b()) == null)) {
                return findClassByName(name);
            }
            return null;
        }
        // A null javaClass throws instead of returning null.
        Intrinsics.throwParameterIsNullException("javaClass");
        throw null;
    }

    @Override
    public InputStream b(FqName fqName) {
        // Streams are served only when fqName.h(FileTypes.RESOURCE_ROOT) holds; otherwise null.
        if (!fqName.h(FileTypes.RESOURCE_ROOT)) {
            return null;
        }
        return this.classLoader.getResourceAsStream(ClassFileNames.RESOLVER.resourcePath(fqName));
    }

    @Override
    public KotlinClassFinder.Result c(ClassId classId) {
        String relativeName = classId.i().b();
        Intrinsics.checkNotNullExpressionValue(relativeName, "relativeClassName.asString()");
        // Nested names use '$' in binary form: relative name Outer.Inner becomes Outer$Inner, and
        // with package a.b the lookup is a.b.Outer$Inner.
        String binaryName = StringHelpers.replace(relativeName, '.', '$', false, 4);
        FqName packageFqName = classId.h();
        Intrinsics.checkNotNullExpressionValue(packageFqName, "packageFqName");
        // When packageFqName.d() holds, the binary name is used alone with no package prefix.
        return findClassByName(packageFqName.d() ? binaryName : classId.h() + "." + binaryName);
    }
}
