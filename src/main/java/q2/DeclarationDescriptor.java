package q2;

/**
 * A declaration found in a scope.
 */
public interface DeclarationDescriptor {
}
