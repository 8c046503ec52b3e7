/*
 * A single-method function from one object to another.
 */
package persistence;

public interface DatabaseFunction {
    Object transform(Object input);
}
