/*
 * Wraps a reflective member: calls it with an argument array and reports its type, its parameter
 * types and the member itself.
 */
package app.core;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

public interface MemberInvoker<M extends Member> {
    Object invoke(Object[] args);

    Type getType();

    List<Type> getParameterTypes();

    M getMember();
}
