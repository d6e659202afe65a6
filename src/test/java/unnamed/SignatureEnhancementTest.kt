/*
 * Checks helpers that pick a nullability or mutability qualifier for a type from its own qualifier
 * and its supertypes' candidates. It also checks an adapter that presents a Java element's
 * annotations as annotation descriptors. Owners are built from plain qualified names, so each case
 * controls exactly which annotations and which javadoc deprecation flag the adapter sees.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test
import unnamed.MutabilityQualifier.READ_ONLY
import unnamed.NullabilityQualifier.*
import unnamed.SignatureEnhancementKt.*

class SignatureEnhancementTest {
    private val deprecated = StandardNames.FqNames.deprecated

    private fun owner(vararg names: String, javadoc: Boolean = false) = object : JavaAnnotationOwner {
        override val annotations = names.map { JavaAnnotation(FqName(it)) }
        override val isDeprecatedInJavaDoc = javadoc
    }

    private fun adapter(owner: JavaAnnotationOwner) = JavaAnnotationsOwnerAdapter(JavaResolverContext(), owner, false)

    private fun q(n: NullabilityQualifier?, notNull: Boolean = false, ignore: Boolean = false) =
        JavaTypeQualifiers(n, null, notNull, ignore)

    @Test
    fun chooseAndSelectQualifiers() {
        for (covariant in listOf(true, false)) {
            // A lone NOT_NULL candidate with NULLABLE in the fourth position gives no qualifier,
            // whatever the last flag.
            assertNull(chooseQualifier(setOf(NOT_NULL), NOT_NULL, NULLABLE, NULLABLE, covariant))
        }
        // With both candidates, no fourth argument and the last flag true, NOT_NULL is chosen;
        // with a lone NOT_NULL, a matching NOT_NULL fourth argument and the flag false, NOT_NULL
        // stays.
        assertEquals(NOT_NULL, chooseQualifier(setOf(NULLABLE, NOT_NULL), NOT_NULL, NULLABLE, null, true))
        assertEquals(NOT_NULL, chooseQualifier(setOf(NOT_NULL), NOT_NULL, NULLABLE, NOT_NULL, false))
        // A FORCE_FLEXIBILITY second argument wins over the NOT_NULL candidate.
        assertEquals(FORCE_FLEXIBILITY, selectNullability(setOf(NOT_NULL), FORCE_FLEXIBILITY, false))
    }

    @Test
    fun enhanceTypeRules() {
        // With no nullability of its own, the type copies the single supertype's NOT_NULL and its
        // ignore flag whole.
        assertEquals(q(NOT_NULL, ignore = true), enhanceType(q(null), listOf(q(NOT_NULL, ignore = true)), true, false, false))
        // With no supertypes, the second boolean true drops its own NULLABLE and the third drops
        // its own NOT_NULL, leaving an empty qualifier either way.
        assertEquals(q(null), enhanceType(q(NULLABLE), listOf(), true, true, false))
        assertEquals(q(null), enhanceType(q(NOT_NULL), listOf(), true, false, true))
        val readOnlySuper = JavaTypeQualifiers(NOT_NULL, READ_ONLY, true, false)
        // A supertype's READ_ONLY mutability and not-null flag are added to the type's own
        // NOT_NULL.
        assertEquals(JavaTypeQualifiers(NOT_NULL, READ_ONLY, true, false), enhanceType(q(NOT_NULL), listOf(readOnlySuper), true, false, false))
    }

    @Test
    fun hasEnhancedNullabilityReadsTypeAnnotations() {
        val enhanced = adapter(owner(JvmAnnotationNames.ENHANCED_NULLABILITY_ANNOTATION.name))
        // Only the enhanced-nullability annotation name on the type counts; any other annotation
        // gives false.
        assertTrue(hasEnhancedNullability(SignatureEnhancement(), KotlinType(enhanced)))
        assertFalse(hasEnhancedNullability(SignatureEnhancement(), KotlinType(adapter(owner("a.Other")))))
    }

    @Test
    fun adapterResolvesDeclaredThenDeprecated() {
        val mine = FqName("a.Mine")
        val annotations = adapter(owner("java.lang.Deprecated", "a.Mine"))
        // Lookups return the same descriptor instance each time, so the adapter keeps a descriptor
        // once it is built.
        assertSame(annotations.findAnnotation(mine), annotations.findAnnotation(mine))
        // java.lang.Deprecated comes back under the deprecated name and after a.Mine, though
        // declared first; other names keep declaration order, as Alpha before Omega shows.
        assertEquals(listOf(mine, deprecated), annotations.map { it.fqName })
        assertTrue(annotations.hasAnnotation(deprecated))
        assertFalse(annotations.hasAnnotation(FqName("a.Other")))
        assertEquals(listOf(FqName("x.Alpha"), FqName("x.Omega")), adapter(owner("x.Alpha", "x.Omega")).map { it?.fqName })
        assertEquals(emptyList<AnnotationDescriptor>(), adapter(owner()).toList())
        val javadoc = adapter(owner(javadoc = true))
        // Deprecation in javadoc alone adds a deprecated descriptor, so an owner with no
        // annotations is not empty.
        assertFalse(javadoc.isEmpty())
        assertEquals(deprecated, javadoc.findAnnotation(deprecated)!!.fqName)
        // AlwaysTrue accepts any pair of class names.
        assertTrue(PairFilter.AlwaysTrue.INSTANCE.accept(JavaClassName("a"), JavaClassName("b")))
    }
}
