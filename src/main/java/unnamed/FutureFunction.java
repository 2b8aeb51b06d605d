/*
 * Single-method contract that maps an input to a ListenableFuture and may throw checked
 * exceptions.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface FutureFunction {
    ListenableFuture apply(Object input) throws Exception;
}
