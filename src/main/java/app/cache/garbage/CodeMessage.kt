/*
 * Mutable holder that pairs a nullable numeric code with a nullable message.
 */
package app.cache.garbage

class CodeMessage(
    @JvmField var code: Int?,
    @JvmField var message: String?
)
