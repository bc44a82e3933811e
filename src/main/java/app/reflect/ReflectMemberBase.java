/*
 * Empty abstract base that implementers of BaseReflective extend.
 */
package app.reflect;

import members.BaseReflective;

public abstract class ReflectMemberBase implements BaseReflective {
}
