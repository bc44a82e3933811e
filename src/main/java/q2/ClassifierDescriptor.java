package q2;

/**
 * A declaration that names a type (class, interface or type alias).
 */
public interface ClassifierDescriptor extends DeclarationDescriptor {
}
