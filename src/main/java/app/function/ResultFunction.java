/*
 * Receives the first location of a lookup; the lookup tasks hand each fix they find to it.
 */
package app.function;

public interface ResultFunction {
    Object onLocationFound(Object location);
}
