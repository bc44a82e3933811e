package members;

/**
 * An element read through Java reflection; app.reflect.ReflectMemberBase is its base.
 */
public interface BaseReflective {
}
