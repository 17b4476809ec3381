/*
 * Pairs an element name, held by NamedBase, with a runtime Annotation; getAnnotation wraps that
 * annotation in a new ReflectedAnnotation on every call.
 */
package app.core;

import java.lang.annotation.Annotation;

public final class AnnotationElement extends NamedBase implements NestedAnnotationArgument {
   public final Annotation annotation;

   public AnnotationElement(ElementName name, Annotation annotation) {
      super(name);
      this.annotation = annotation;
   }

   @Override
   public AnnotationModel getAnnotation() {
      return new ReflectedAnnotation(this.annotation);
   }
}
