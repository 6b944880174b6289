/*
 * Shared outcomes that are handed out as they are rather than built per call. BillingOutcome
 * overrides no equals, so outcomes compare by identity. DISCONNECTED and TIMED_OUT are the same
 * objects as SERVICE_DISCONNECTED and SERVICE_TIMEOUT. An outcome built from a store answer is a
 * new object, so it never equals any of these.
 */
@file:JvmName("BillingResultCodes")

package app.ads

// The client's own answers, read as BillingResultCodes.X from Java and as bare names from Kotlin.

@JvmField val OK = BillingOutcome(0, "")
@JvmField val SERVICE_DISCONNECTED = BillingOutcome(-1, "Service connection is disconnected.")
@JvmField val DISCONNECTED = SERVICE_DISCONNECTED
@JvmField val SERVICE_TIMEOUT = BillingOutcome(-3, "Timeout communicating with service.")
@JvmField val TIMED_OUT = SERVICE_TIMEOUT
@JvmField val INTERNAL_ERROR = BillingOutcome(6, "An internal error occurred.")
@JvmField val SERVICE_UNAVAILABLE = BillingOutcome(2, "Billing service unavailable on device.")
@JvmField val BILLING_UNAVAILABLE = BillingOutcome(3, "Billing is not supported for this package.")
@JvmField val ALREADY_CONNECTING =
    BillingOutcome(5, "Client is already in the process of connecting to billing service.")
/**
 * ALREADY_CONNECTING, INVALID_TOKEN and INVALID_SKU_TYPE all carry code 5, so responseCode alone
 * cannot tell them apart; debugMessage or identity can.
 */
@JvmField val INVALID_TOKEN = BillingOutcome(5, "Invalid purchase token.")
@JvmField val INVALID_SKU_TYPE = BillingOutcome(5, "SKU type can't be empty.")
/**
 * All six outcomes with code -2 differ only in debugMessage.
 */
@JvmField val NOT_SUPPORTED = BillingOutcome(-2, "Client does not support acknowledging purchases.")
@JvmField val SUBSCRIPTIONS_NOT_SUPPORTED = BillingOutcome(-2, "Client does not support subscriptions.")
@JvmField val SUBSCRIPTIONS_UPDATE_NOT_SUPPORTED =
    BillingOutcome(-2, "Client does not support subscriptions update.")
@JvmField val EXTRA_PARAMS_NOT_SUPPORTED =
    BillingOutcome(-2, "Client does not support extra params for buy intent.")
@JvmField val MULTI_ITEM_NOT_SUPPORTED = BillingOutcome(-2, "Client does not support multi-item purchases.")
@JvmField val OFFER_TOKEN_NOT_SUPPORTED = BillingOutcome(-2, "Client does not support offer_id_token.")
