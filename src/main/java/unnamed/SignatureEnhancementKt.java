/*
 * Merges the nullability, mutability and definitely-not-null qualifiers of a Java type with those
 * at the same position in its super declarations. enhanceType gathers the supers' qualifiers and
 * picks nullability through selectNullability and mutability through chooseQualifier. It then
 * drops the nullability in some cases and flags a choice that holds only for warnings.
 * chooseQualifier is the shared rule: in covariant positions the own qualifier wins unless it is
 * high while a super is low, and otherwise a value is kept only when every party agrees on it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SignatureEnhancementKt {
   @NotNull
   public static final JavaTypeQualifiers enhanceType(@NotNull JavaTypeQualifiers qualifiers, @NotNull Collection<JavaTypeQualifiers> superQualifiers, boolean isCovariant, boolean isFromStarProjection, boolean enhancedForWarnings) {
      Intrinsics.checkNotNullParameter(qualifiers, "<this>");
      Intrinsics.checkNotNullParameter(superQualifiers, "superQualifiers");
      // This first pass skips supers whose nullability is ignored, through
      // getNullabilityOfQualifier.
      Collection<NullabilityQualifier> superNullabilities = new ArrayList<>();
      for (JavaTypeQualifiers superQualifier : superQualifiers) {
         NullabilityQualifier superNullability = getNullabilityOfQualifier(superQualifier);
         if (superNullability != null) {
            superNullabilities.add(superNullability);
         }
      }

      NullabilityQualifier ownNullability = selectNullability(CollectionsKt.toSet(superNullabilities), getNullabilityOfQualifier(qualifiers), isCovariant);
      NullabilityQualifier nullability;
      // When no answer emerges without the ignored qualifiers, they are tried. A non-null result
      // found this way differs from ownNullability, which later sets forWarning.
      if (ownNullability == null) {
         // Fall back to the nullability of all qualifiers, including the ignored ones
         Collection<NullabilityQualifier> allNullabilities = new ArrayList<>();
         for (JavaTypeQualifiers superQualifier : superQualifiers) {
            NullabilityQualifier superNullability = superQualifier.nullability;
            if (superNullability != null) {
               allNullabilities.add(superNullability);
            }
         }
         nullability = selectNullability(CollectionsKt.toSet(allNullabilities), qualifiers.nullability, isCovariant);
      } else {
         nullability = ownNullability;
      }

      Collection<MutabilityQualifier> superMutabilities = new ArrayList<>();
      for (JavaTypeQualifiers superQualifier : superQualifiers) {
         MutabilityQualifier superMutability = superQualifier.mutability;
         if (superMutability != null) {
            superMutabilities.add(superMutability);
         }
      }

      MutabilityQualifier mutability = chooseQualifier(CollectionsKt.toSet(superMutabilities), MutabilityQualifier.MUTABLE, MutabilityQualifier.READ_ONLY, qualifiers.mutability, isCovariant);
      NullabilityQualifier resultNullability = null;
      // The chosen nullability is discarded when enhancedForWarnings is set, or when the type
      // comes from a star projection and the choice is NULLABLE.
      if (nullability != null && !enhancedForWarnings && (!isFromStarProjection || nullability != NullabilityQualifier.NULLABLE)) {
         resultNullability = nullability;
      }

      boolean definitelyNotNull;
      // definitelyNotNull is set only with a NOT_NULL result, taken from the own qualifiers or
      // from any super that has it.
      if (resultNullability == NullabilityQualifier.NOT_NULL) {
         if (qualifiers.definitelyNotNull) {
            definitelyNotNull = true;
         } else {
            definitelyNotNull = false;
            for (JavaTypeQualifiers superQualifier : superQualifiers) {
               if (superQualifier.definitelyNotNull) {
                  definitelyNotNull = true;
                  break;
               }
            }
         }
      } else {
         definitelyNotNull = false;
      }

      // Example: own nullability NOT_NULL but ignored, and no supers, gives ownNullability null
      // and nullability NOT_NULL, so forWarning is true.
      boolean forWarning = resultNullability != null && ownNullability != nullability;
      return new JavaTypeQualifiers(resultNullability, mutability, definitelyNotNull, forWarning);
   }

   public static final NullabilityQualifier getNullabilityOfQualifier(JavaTypeQualifiers qualifiers) {
      return qualifiers.ignoreNullability ? null : qualifiers.nullability;
   }

   public static final boolean hasEnhancedNullability(@NotNull SignatureEnhancement signatureEnhancement, @NotNull KotlinType type) {
      Intrinsics.checkNotNullParameter(signatureEnhancement, "<this>");
      Intrinsics.checkNotNullParameter(type, "type");
      FqName annotation = JvmAnnotationNames.ENHANCED_NULLABILITY_ANNOTATION;
      Intrinsics.checkNotNullExpressionValue(annotation, "ENHANCED_NULLABILITY_ANNOTATION");
      return signatureEnhancement.hasAnnotation(type, annotation);
   }

   public static final NullabilityQualifier selectNullability(Set<? extends NullabilityQualifier> qualifiers, NullabilityQualifier low, boolean isCovariant) {
      // FORCE_FLEXIBILITY in the own slot overrides everything; otherwise NOT_NULL is the low end
      // and NULLABLE the high end.
      return low == NullabilityQualifier.FORCE_FLEXIBILITY ? NullabilityQualifier.FORCE_FLEXIBILITY : chooseQualifier(qualifiers, NullabilityQualifier.NOT_NULL, NullabilityQualifier.NULLABLE, low, isCovariant);
   }

   public static final <T> T chooseQualifier(Set<? extends T> qualifiers, T low, T high, T own, boolean isCovariant) {
      T result;
      if (isCovariant) {
         // presentLower is low if any super has it, else high if present, else null. Example:
         // supers {NOT_NULL} with own NULLABLE gives null, while supers {NULLABLE} with own
         // NULLABLE gives NULLABLE.
         T presentLower = qualifiers.contains(low) ? low : (qualifiers.contains(high) ? high : null);
         if (Intrinsics.areEqual(presentLower, low) && Intrinsics.areEqual(own, high)) {
            result = null;
         } else if (own != null) {
            result = own;
         } else {
            result = presentLower;
         }
      } else {
         // The qualifier all parties agree on, if there is exactly one
         Set<? extends T> effectiveQualifiers = qualifiers;
         // Example: supers {READ_ONLY} with own MUTABLE form a two-element set, so singleOrNull
         // returns null; an empty set with no own value also yields null.
         if (own != null) {
            effectiveQualifiers = CollectionsKt.toSet(SetsKt.plus(qualifiers, own));
         }
         result = CollectionsKt.singleOrNull(effectiveQualifiers);
      }

      return result;
   }
}
