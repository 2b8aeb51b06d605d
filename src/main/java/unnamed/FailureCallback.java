/*
 * Callback given the Request and Throwable; may itself throw anything.
 */
package unnamed;

public interface FailureCallback extends Callback {
    void onFailure(Request request, Throwable e) throws Throwable;
}
