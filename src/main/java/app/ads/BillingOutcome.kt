package app.ads

/** The answer to one billing call: the store's response code and a message for the developer. */
class BillingOutcome(@JvmField val responseCode: Int, @JvmField val debugMessage: String) {
    override fun toString() = "Response Code: $responseCode, Debug Message: $debugMessage"

    class Builder {
        private var responseCode = 0
        private var debugMessage = ""

        fun setResponseCode(code: Int) = apply { responseCode = code }

        fun setDebugMessage(message: String?) = apply { debugMessage = message ?: "" }

        fun build() = BillingOutcome(responseCode, debugMessage)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/** The name the Kotlin code gives [BillingOutcome]. */
typealias BillingResult = BillingOutcome
