/*
 * Empty interface with no methods, so implementing it adds nothing to provide.
 */
package app.contracts;

public interface Marker {}
