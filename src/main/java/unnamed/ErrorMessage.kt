/*
 * An enum whose only constant is DEFAULT, so every error maps to that one kind.
 */
package unnamed

enum class ErrorMessage {
    DEFAULT
}
