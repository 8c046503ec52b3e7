package camerafeature

import camera.CameraStateHolder
import cameraimpl.CameraInfoInternal

data class CameraFeature(val name: String) {
	// Supported when the camera supports some combination holding it.
	fun isSupported(state: CameraStateHolder, cameraInfo: CameraInfoInternal) = cameraInfo.supportedFeatureCombinations.any { this in it }
}
