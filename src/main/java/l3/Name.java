package l3;

/**
 * The name of a declaration, looked up in a scope.
 */
public final class Name {
}
