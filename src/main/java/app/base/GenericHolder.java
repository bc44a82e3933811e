package app.base;

/**
 * Abstract subclass that adds nothing and passes the value straight to ValueHolder.
 */
public abstract class GenericHolder<T> extends ValueHolder<T> {

    protected GenericHolder(T value) {
        super(value);
    }
}
