package app.base;

/**
 * Holds one value, handed in by the subclass.
 */
public abstract class ValueHolder<T> {

    private final T value;

    protected ValueHolder(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
