package access;

import org.jetbrains.annotations.NotNull;

/**
 * A member's access level: its name, whether it belongs to the public API, and the level it
 * normalizes to.
 */
public abstract class AccessLevel {

    @NotNull
    private final String name;

    private final boolean publicApi;

    protected AccessLevel(@NotNull String name, boolean publicApi) {
        this.name = name;
        this.publicApi = publicApi;
    }

    public boolean isPublicApi() {
        return publicApi;
    }

    @NotNull
    public AccessLevel normalize() {
        return this;
    }

    @NotNull
    public String getDisplayName() {
        return name;
    }

    @Override
    public String toString() {
        return getDisplayName();
    }
}
