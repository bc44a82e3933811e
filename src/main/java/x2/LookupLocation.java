package x2;

/**
 * Where a scope lookup comes from.
 */
public interface LookupLocation {
}
