/*
 * Leaves classifier and function resolution against a zm5 type system to subclasses, while a() and
 * a_5() both just return a_4().
 */
package app.core;

import app.core.mm5;
import app.core.s05;
import app.core.u05;
import app.core.vh5;
import app.core.x05;
import app.core.zm5;

public abstract class BaseClassDescriptor implements s05 {
    public abstract vh5 resolveClassifier(zm5 typeSystem);

    public abstract vh5 resolveFunction(mm5 context, zm5 typeSystem);

    @Override
    public u05 a() {
        return a_4();
    }

    @Override
    public x05 a_5() {
        return a_4();
    }
}
