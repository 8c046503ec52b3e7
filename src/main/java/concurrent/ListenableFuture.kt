/*
 * A future of any value that other code treats as listenable.
 */
package concurrent

import java.util.concurrent.Future

interface ListenableFuture : Future<Any?>
