/*
 * Reads and sets a content sensitivity level given as an integer code.
 */
package sensitivecontent

interface SensitiveContentHandler {
	fun getContentSensitivity(): Int
	fun setContentSensitivity(code: Int)
}
