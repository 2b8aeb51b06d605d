/*
 * Four result codes, declared from SUCCESSFUL to ALREADY_SELECTED.
 */
package unnamed;

public enum ResultCode {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED
}
