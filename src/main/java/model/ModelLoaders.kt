/*
 * Resolves a model object to a Glide DataFetcher through small loader interfaces.
 * AssetResourceLoader either strips the asset prefix and asks an asset fetcher factory, or turns a
 * resource id into an android.resource uri and passes it to a uri loader such as UriLoader.
 * ModelCache keeps its entries in access order.
 */
package model

import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import com.bumptech.glide.load.data.DataFetcher

// Gives the fetcher that loads [model].
interface ModelLoader {
	fun buildFetcher(model: Any): DataFetcher<*>
}

interface ModelLoaderFactory {
	fun build(factory: MultiModelLoaderFactory): ModelLoader
}

interface AssetFetcherFactory {
	fun buildAssetFetcher(manager: AssetManager, s: String): DataFetcher<*>
}

interface LocalUriFetcherFactory {
	fun buildUriFetcher(uri: Uri): DataFetcher<*>
}

// Loader factories registered by model and data class; build gives the first one's loader.
class MultiModelLoaderFactory {
	private val entries = ArrayList<Triple<Class<*>, Class<*>, ModelLoaderFactory>>()

	fun append(model: Class<*>, data: Class<*>, factory: ModelLoaderFactory) { entries.add(Triple(model, data, factory)) }

	fun build(model: Class<*>, data: Class<*>): ModelLoader {
		// A registered superclass or interface also matches its subclasses, so specific entries
		// must be appended before general ones; if nothing matches, first throws
		// NoSuchElementException.
		return entries.first { it.first.isAssignableFrom(model) && it.second.isAssignableFrom(data) }.third.build(this)
	}
}

// Kind 0: asset uris to asset fetchers; the resource form: resource ids through android.resource:// uris.
class AssetResourceLoader : ModelLoader {
	private val kind: Int
	private val source: Any
	private val next: Any

	constructor(kind: Int, assets: AssetManager, factory: AssetFetcherFactory) { this.kind = kind; source = assets; next = factory }
	constructor(resources: Resources, uriLoader: ModelLoader) { kind = 1; source = resources; next = uriLoader }

	override fun buildFetcher(model: Any): DataFetcher<*> {
		if (kind == 0) return (next as AssetFetcherFactory).buildAssetFetcher(source as AssetManager, model.toString().removePrefix("file:///android_asset/"))
		val res = source as Resources
		val id = model as Int
		val uri = Uri.parse("android.resource://" + res.getResourcePackageName(id) + "/" + res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id))
		return (next as ModelLoader).buildFetcher(uri)
	}
}

class UriLoader(private val factory: LocalUriFetcherFactory) : ModelLoader {
	override fun buildFetcher(model: Any): DataFetcher<*> = factory.buildUriFetcher(model as Uri)
}

// Least recently used models, at most maxSize of them.
class ModelCache(private val maxSize: Long) : LinkedHashMap<Any?, Any?>(16, 0.75f, true) {
	/**
	 * Runs after each insert; with maxSize 2, putting a third entry drops the least recently
	 * accessed one, because the map was built access-ordered.
	 */
	override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any?, Any?>?): Boolean = size > maxSize
}
