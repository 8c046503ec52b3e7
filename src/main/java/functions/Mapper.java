/*
 * Transforms one input object into an output object.
 */
package functions;

public interface Mapper {
    Object transform(Object input);
}
