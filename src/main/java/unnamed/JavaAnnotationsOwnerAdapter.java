/*
 * Presents a Java element's annotations as an Annotations collection of descriptors. Each declared
 * annotation is turned into a descriptor by a memoized function from the storage manager, so
 * repeated lookups of the same annotation reuse the first result. The inner resolver does the
 * actual mapping or resolving, honouring shouldMapAnnotations. Lookups by name fall back to
 * JavaAnnotationMapper, and iteration appends the mapped deprecation entry.
 */
package unnamed;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.SequencesKt;

public final class JavaAnnotationsOwnerAdapter implements Annotations {
   @NotNull
   public final JavaResolverContext components;
   @NotNull
   public final JavaAnnotationOwner annotationOwner;
   public final boolean shouldMapAnnotations;
   @NotNull
   public final MemoizedFunctionToNullable<JavaAnnotation, AnnotationDescriptor> annotationCache;

   public JavaAnnotationsOwnerAdapter(@NotNull JavaResolverContext c, @NotNull JavaAnnotationOwner annotationOwner, boolean shouldCreateAnnotatedTypes) {
      Intrinsics.checkNotNullParameter(c, "c");
      Intrinsics.checkNotNullParameter(annotationOwner, "annotationOwner");
      this.components=c;
      this.annotationOwner=annotationOwner;
      this.shouldMapAnnotations=shouldCreateAnnotatedTypes;
      // The cache is built once per adapter and may hold null values, which callers read as no
      // descriptor.
      this.annotationCache=this.components.components.storageManager.createMemoizedFunctionWithNullableValues(new AnnotationResolver());
   }

   // Kotlin default-arguments constructor: bit 4 of the mask defaults shouldCreateAnnotatedTypes to false
   public JavaAnnotationsOwnerAdapter(JavaResolverContext c, JavaAnnotationOwner annotationOwner, boolean shouldCreateAnnotatedTypes, int defaultsMask, DefaultConstructorMarker marker) {
      this(c, annotationOwner, (defaultsMask & 4) != 0 ? false : shouldCreateAnnotatedTypes);
   }

   @Override
   @Nullable
   public AnnotationDescriptor findAnnotation(@NotNull FqName fqName) {
      Intrinsics.checkNotNullParameter(fqName, "fqName");
      JavaAnnotation annotation = this.annotationOwner.findAnnotation(fqName);
      // A declared annotation that resolves to null falls through to the mapper, as does a name
      // the owner does not declare; the mapper's answer is returned even when it is null.
      if (annotation != null) {
         AnnotationDescriptor descriptor = this.annotationCache.invoke(annotation);
         if (descriptor != null) {
            return descriptor;
         }
      }
      return JavaAnnotationMapper.INSTANCE.findMappedJavaAnnotation(fqName, this.annotationOwner, this.components);
   }

   @Override
   public boolean isEmpty() {
      // A Javadoc deprecation alone keeps the collection non-empty, even when no annotations are
      // declared.
      return this.annotationOwner.getAnnotations().isEmpty() && !this.annotationOwner.isDeprecatedInJavaDoc();
   }

   @Override
   @NotNull
   public Iterator<AnnotationDescriptor> iterator() {
      // Order: resolved declared annotations first, with those that resolve to null dropped by
      // mapNotNull, then the mapped deprecated entry last when there is one (filterNotNull).
      return SequencesKt.asIterable(SequencesKt.filterNotNull(SequencesKt.plus(SequencesKt.mapNotNull(CollectionsKt.asSequence(this.annotationOwner.getAnnotations()), this.annotationCache), JavaAnnotationMapper.INSTANCE.findMappedJavaAnnotation(StandardNames.FqNames.deprecated, this.annotationOwner, this.components)))).iterator();
   }

   @Override
   public boolean hasAnnotation(@NotNull FqName fqName) {
      return Annotations.DefaultImpls.hasAnnotation(this, fqName);
   }

   /**
    * The 1 passed to Lambda is its arity; invoke is what the memoized cache calls for each
    * annotation it has not seen yet.
    */
   private final class AnnotationResolver extends Lambda<AnnotationDescriptor> implements Function1<JavaAnnotation, AnnotationDescriptor> {
      @Override
      @Nullable
      public final AnnotationDescriptor invoke(@NotNull JavaAnnotation annotation) {
         Intrinsics.checkNotNullParameter(annotation, "annotation");
         return JavaAnnotationMapper.INSTANCE.mapOrResolveJavaAnnotation(annotation, components, shouldMapAnnotations);
      }

      AnnotationResolver() {
         super(1);
      }
   }
}
