/*
 * The single "no result" value that callbacks such as LocationInsetsListener and SwipeNavigator
 * return once their work is done.
 */
package app.core;

public final class ResultCode {
    public static final ResultCode INSTANCE = new ResultCode();

    private ResultCode() {
    }
}
