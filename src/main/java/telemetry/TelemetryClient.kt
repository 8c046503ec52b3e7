package telemetry

/** A connected client of the telemetry service. */
class TelemetryClient(private val service: TelemetryService) {
	fun getService(): Any = service
}
