package app.base;

/**
 * Abstract subclass that adds nothing and passes the value straight to ScreenUtil.
 */
public abstract class GenericBase<T> extends ScreenUtil<T> {

    protected GenericBase(T value) {
        super(value);
    }
}
