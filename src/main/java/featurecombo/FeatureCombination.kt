/*
 * A set of camera features treated as one combination.
 */
package featurecombo

import camerafeature.CameraFeature

class FeatureCombination(val features: Set<CameraFeature>)
