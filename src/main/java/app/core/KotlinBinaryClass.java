/*
 * Contract for a compiled Kotlin class read from binary form: it exposes the class id, name and
 * KotlinClassHeader, and feeds its class and member annotations to visitors. A factory hands out
 * an AnnotationArgumentVisitor for each annotation class, which receives constants, enum entries,
 * nested annotations and arrays; each array gets its own ArrayArgumentVisitor. Both visitor kinds
 * finish with visitEnd.
 */
package app.core;

import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;

import app.core.jg5;
import app.core.wd5;
import app.core.x15;
import app.core.zd5;

public interface KotlinBinaryClass {
   void loadClassAnnotations(KotlinBinaryClass.AnnotationVisitorFactory factory, byte[] cachedContents);

   void loadMemberAnnotations(KotlinBinaryClass.ReadContext context, byte[] cachedContents);

   wd5 getClassId();

   String getClassName();

   KotlinClassHeader getClassHeader();

   public interface ArrayArgumentVisitor {
      void visitEnd();

      void visitValue(Object value);

      void visitEnumEntry(wd5 enumClassId, zd5 entryName);

      void visitArrayValue(jg5 value);
   }

   public interface AnnotationArgumentVisitor {
      void visitEnd();

      void visitEnum(zd5 name, jg5 value);

      void visitConstant(zd5 name, Object value);

      void visitEnumEntry(zd5 name, wd5 enumClassId, zd5 entryName);

      KotlinBinaryClass.AnnotationArgumentVisitor visitAnnotation(zd5 name, wd5 classId);

      KotlinBinaryClass.ArrayArgumentVisitor visitArray(zd5 name);
   }

   public interface ClassAnnotationVisitorFactory extends KotlinBinaryClass.AnnotationVisitorFactory {
   }

   public interface AnnotationVisitorFactory {
      KotlinBinaryClass.AnnotationArgumentVisitor visitClass(wd5 classId, x15 source);
   }

   public interface ReadContext {
   }
}
