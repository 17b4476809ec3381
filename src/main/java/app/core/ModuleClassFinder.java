/*
 * Stateless function, shared through INSTANCE, that looks up the package named by
 * BuiltInNames.KOTLIN_FQ_NAME in a module and returns a BuiltInsFragment from that package.
 */
package app.core;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ModuleClassFinder extends Lambda<BuiltInsFragment> implements Function1<KotlinModule, BuiltInsFragment> {

    public static final ModuleClassFinder INSTANCE = new ModuleClassFinder();

    @Override
    public Object invoke(Object obj) {
        if (obj != null) {
            QualifiedName kotlinFqName = BuiltInNames.KOTLIN_FQ_NAME;
            Intrinsics.checkExpressionValueIsNotNull(kotlinFqName, "KOTLIN_FQ_NAME");
            Iterable fragments = ((KotlinModule) obj).getPackage(kotlinFqName).getFragments();
            ArrayList arrayList = new ArrayList();
            for (Object obj2 : fragments) {
                if (obj2 instanceof BuiltInsFragment) {
                    arrayList.add(obj2);
                }
            }
            // Fragments of other types are filtered out in iteration order, so the first
            // BuiltInsFragment the package lists is returned.
            return (BuiltInsFragment) CollectionUtils.first(arrayList);
        } else {
            Intrinsics.throwParameterIsNullException("module");
            throw null;
        }
    }

    public ModuleClassFinder() {
        super(1);
    }
}
