/*
 * Settings through which a descriptor renderer is configured. Debug and verbose mode can only be
 * read. The set of annotation classes to exclude can be read and replaced. Everything else is
 * write-only: modifiers, annotation-argument and parameter-name policies, output format, type
 * normalizer, and several boolean toggles. Only the contract is defined here, and implementations
 * keep the values.
 */
package app.core;

import java.util.Set;

import kotlin.reflect.jvm.internal.impl.renderer.AnnotationArgumentsRenderingPolicy;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier;
import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy;
import kotlin.reflect.jvm.internal.impl.renderer.RenderingFormat;

public interface DescriptorOptions {
    boolean isDebugMode();

    boolean isVerbose();

    Set<QualifiedName> getExcludedAnnotationClasses();

    void setAlwaysRenderModifiers(boolean value);

    void setAnnotationArgumentsRenderingPolicy(AnnotationArgumentsRenderingPolicy annotationArgumentsRenderingPolicy);

    void setExcludedAnnotationClasses(Set<QualifiedName> set);

    void setIncludeAnnotations(boolean value);

    void setModifiers(Set<? extends DescriptorRendererModifier> set);

    void setOverrideRendering(boolean value);

    void setParameterNameRenderingPolicy(ParameterNameRenderingPolicy parameterNameRenderingPolicy);

    void setReceiverAfterName(boolean value);

    void setRenderingFormat(RenderingFormat renderingFormat);

    void setStartFromName(boolean value);

    void setTypeNormalizer(TypeNormalizer typeNormalizer);

    void setWithDefinedIn(boolean value);

    void setWithoutSuperTypes(boolean value);
}
