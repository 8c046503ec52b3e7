package recaptcha

/** A call that needs a recaptcha token; withToken gives the same call carrying the token. */
data class RecaptchaCall(val action: String, val token: String? = null) {
	fun withToken(token: String?): RecaptchaCall = copy(token = token)
}
