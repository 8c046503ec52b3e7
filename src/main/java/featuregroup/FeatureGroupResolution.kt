/*
 * The result of resolving a feature group: either a resolved combination or the one shared
 * unsupported instance.
 */
package featuregroup

import featurecombo.FeatureCombination

sealed interface FeatureGroupResolution

class ResolvedFeatureGroup(val combination: FeatureCombination) : FeatureGroupResolution

class UnsupportedFeatureGroup private constructor() : FeatureGroupResolution {
	companion object {
		val instance = UnsupportedFeatureGroup()
	}
}
