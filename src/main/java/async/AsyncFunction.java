/*
 * Maps one input to a result future that completes later.
 */
package async;

import concurrent.ResultFuture;

public interface AsyncFunction {
    ResultFuture apply(Object input);
}
