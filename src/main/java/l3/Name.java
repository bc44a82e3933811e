package l3;

import org.jetbrains.annotations.NotNull;

/**
 * The name of a declaration, looked up in a scope.
 */
public final class Name {

    @NotNull
    private final String name;

    public Name(@NotNull String name) {
        this.name = name;
    }

    @NotNull
    public String asString() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Name && name.equals(((Name) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
