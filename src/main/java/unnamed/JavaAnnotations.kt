/*
 * Models annotation lookup for Java elements, plus a memoizing cache. JavaAnnotationOwner and
 * Annotations find annotations by exact FqName match. JavaAnnotationMapper splits Java deprecation
 * across two calls: for an element carrying java.lang.Deprecated, findMappedJavaAnnotation asked
 * for kotlin.Deprecated returns a kotlin.Deprecated descriptor, while mapOrResolveJavaAnnotation
 * drops the Java annotation itself, so the deprecation appears once. Every other annotation passes
 * through mapOrResolveJavaAnnotation under its own name.
 */
package unnamed

interface Annotations : Iterable<AnnotationDescriptor> {
    fun isEmpty(): Boolean

    fun findAnnotation(fqName: FqName): AnnotationDescriptor?

    fun hasAnnotation(fqName: FqName): Boolean = findAnnotation(fqName) != null
}

class AnnotationDescriptor(val fqName: FqName, val isFreshlySupportedTypeUseAnnotation: Boolean = false)

class JavaAnnotation(val fqName: FqName)

class JavaClassName(val name: String)

interface JavaAnnotationOwner {
    val annotations: Collection<JavaAnnotation>
    val isDeprecatedInJavaDoc: Boolean

    /**
     * Returns the first annotation whose name equals fqName, so later duplicates are never seen;
     * an empty collection gives null.
     */
    fun findAnnotation(fqName: FqName): JavaAnnotation? = annotations.find { it.fqName == fqName }
}

interface MemoizedFunctionToNullable<P, R : Any> : (P) -> R?

class StorageManager {
    /** Computes each key once; null results are remembered too. */
    fun <K : Any, V : Any> createMemoizedFunctionWithNullableValues(compute: (K) -> V?): MemoizedFunctionToNullable<K, V> {
        val cache = HashMap<K, V?>()
        return object : MemoizedFunctionToNullable<K, V> {
            override fun invoke(key: K): V? = synchronized(cache) {
                // containsKey tells a cached null apart from a missing key, so a key whose compute
                // returned null is not computed again. compute runs inside the lock, so callers
                // asking for different keys wait on each other.
                if (key in cache) cache[key] else compute(key).also { cache[key] = it }
            }
        }
    }
}

class JavaResolverComponents(@JvmField val storageManager: StorageManager = StorageManager())

class JavaResolverContext(@JvmField val components: JavaResolverComponents = JavaResolverComponents())

object StandardNames {
    object FqNames {
        @JvmField
        val deprecated = FqName("kotlin.Deprecated")
    }
}

object JavaAnnotationMapper {
    private val javaDeprecated = FqName("java.lang.Deprecated")

    /** For kotlin.Deprecated: the element's java.lang.Deprecated or Javadoc deprecation, as a descriptor. */
    fun findMappedJavaAnnotation(kotlinName: FqName, annotationOwner: JavaAnnotationOwner, c: JavaResolverContext): AnnotationDescriptor? =
        if (kotlinName == StandardNames.FqNames.deprecated &&
            (annotationOwner.findAnnotation(javaDeprecated) != null || annotationOwner.isDeprecatedInJavaDoc)
        ) AnnotationDescriptor(StandardNames.FqNames.deprecated) else null

    /** java.lang.Deprecated resolves to null: findMappedJavaAnnotation reports it as kotlin.Deprecated. */
    fun mapOrResolveJavaAnnotation(annotation: JavaAnnotation, c: JavaResolverContext, isFreshlySupportedTypeUseAnnotation: Boolean): AnnotationDescriptor? =
        if (annotation.fqName == javaDeprecated) null
        else AnnotationDescriptor(annotation.fqName, isFreshlySupportedTypeUseAnnotation)
}
