package camerafactory

// The device's camera maker: told which camera ids are present, reports those it can open.
interface CameraFactory {
	fun onCameraIdsUpdated(ids: List<String>)
	fun getAvailableCameraIds(): Set<String>
}
