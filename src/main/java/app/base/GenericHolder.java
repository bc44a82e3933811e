package app.base;

/**
 * Abstract subclass that adds nothing and passes the value straight to ScreenUtil.
 */
public abstract class GenericHolder<T> extends ScreenUtil<T> {

    protected GenericHolder(T value) {
        super(value);
    }
}
