/*
 * Holds the result of one factory call. Because get is synchronized, concurrent first calls wait,
 * so create runs only once.
 */
package lazy;

import function.Factory;

/** The factory's value, made once on the first get(). */
public final class LazyValue {
    private final Factory factory;
    private Object value;
    /**
     * A separate flag, so a null result still counts as made and is not created again.
     */
    private boolean made;

    public LazyValue(Factory factory) {
        this.factory = factory;
    }

    public final synchronized Object get() {
        if (!made) {
            value = factory.create();
            made = true;
        }
        return value;
    }
}
