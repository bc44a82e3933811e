package app.base;

/**
 * Abstract subclass that adds nothing and passes the value straight to ValueHolder.
 */
public abstract class GenericBase<T> extends ValueHolder<T> {

    protected GenericBase(T value) {
        super(value);
    }
}
