/*
 * Accepts one value and may throw any checked exception.
 */
package support;

public interface Consumer {
    void accept(Object value) throws Exception;
}
