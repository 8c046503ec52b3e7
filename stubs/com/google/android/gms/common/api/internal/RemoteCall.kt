// Stand-in for Play services' remote call: a call made on a connected client, completing a task source.
package com.google.android.gms.common.api.internal

interface RemoteCall<A, R> {
	fun accept(client: A, completion: R)
}
