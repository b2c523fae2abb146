/*
 * Supplies a value on demand; LazyValue calls create at most once.
 */
package function;

public interface Factory {
    Object create();
}
