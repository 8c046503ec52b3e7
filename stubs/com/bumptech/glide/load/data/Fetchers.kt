// Stand-in for Glide's data fetchers: DataFetcher, LocalUriFetcher (local uri stream) and AssetPathFetcher (asset path stream).
package com.bumptech.glide.load.data

import android.content.ContentResolver
import android.content.res.AssetManager
import android.net.Uri
import java.io.InputStream

interface DataFetcher<T> {
	fun loadData(): T
}

// Kind 1 (the only one used): the uri's input stream.
class LocalUriFetcher(private val resolver: ContentResolver, private val uri: Uri, kind: Int) : DataFetcher<InputStream> {
	override fun loadData(): InputStream = resolver.openInputStream(uri)!!
}

// Kind 1 (the only one used): the asset's input stream.
class AssetPathFetcher(private val assets: AssetManager, private val path: String, kind: Int) : DataFetcher<InputStream> {
	override fun loadData(): InputStream = assets.open(path)
}
