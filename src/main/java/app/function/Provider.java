/*
 * An action without arguments, such as a swipe on the recitation card, that returns its result.
 */
package app.function;

public interface Provider {
    Object invoke();
}
