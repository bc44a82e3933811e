package app.base;

/**
 * Holds one value, handed in by the subclass.
 */
public abstract class ScreenUtil<T> {

    private final T value;

    protected ScreenUtil(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
