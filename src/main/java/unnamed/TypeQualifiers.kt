/*
 * Qualifier enums for Java type positions, plus one annotation check:
 * SignatureEnhancement.hasAnnotation asks the type's Annotations, which report a match whenever
 * findAnnotation returns a value.
 */
package unnamed

enum class NullabilityQualifier { NULLABLE, NOT_NULL, FORCE_FLEXIBILITY }

enum class MutabilityQualifier { READ_ONLY, MUTABLE }

/** Qualifiers of one Java type position; ignoreNullability marks a nullability kept only for warnings. */
data class JavaTypeQualifiers(
    @JvmField val nullability: NullabilityQualifier?,
    @JvmField val mutability: MutabilityQualifier?,
    @JvmField val definitelyNotNull: Boolean,
    @JvmField val ignoreNullability: Boolean = false
)

/**
 * Equality compares the name string, and every FqName match in the annotation lookups relies on
 * that.
 */
data class FqName(val name: String)

object JvmAnnotationNames {
    @JvmField
    val ENHANCED_NULLABILITY_ANNOTATION = FqName("kotlin.jvm.internal.EnhancedNullability")
}

class KotlinType(val annotations: Annotations)

class SignatureEnhancement {
    fun hasAnnotation(type: KotlinType, fqName: FqName): Boolean = type.annotations.hasAnnotation(fqName)
}
