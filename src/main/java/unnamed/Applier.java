/*
 * Function1 adapter whose Kotlin invoke forwards its argument to apply.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface Applier extends Function1 {
    Object apply(Object view);

    @Override
    default Object invoke(Object view) {
        return apply(view);
    }
}
