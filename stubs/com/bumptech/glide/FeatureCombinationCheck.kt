// Stand-in for the camera library's check that a camera supports a feature combination.
package com.bumptech.glide

import camera.CameraStateHolder
import cameraimpl.CameraInfoInternal
import featurecombo.FeatureCombination

object FeatureCombinationCheck {
	@JvmStatic
	fun requireSupported(cameraInfo: CameraInfoInternal, state: CameraStateHolder, combination: FeatureCombination) {
		require(cameraInfo.isFeatureCombinationSupported(combination)) { "Feature combination ${combination.features} is not supported with use cases ${state.useCases}" }
	}
}
