/*
 * Holds an enabled flag and a label, both final and fixed at construction.
 */
package app.status;

public final class AppStatus {
    public final boolean enabled;
    public final String label;

    public AppStatus(boolean enabled, String label) {
        this.enabled = enabled;
        this.label = label;
    }
}
