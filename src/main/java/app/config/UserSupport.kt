/*
 * Holds the support and contact form URLs, plus a flag for a pending new message.
 */
package app.config

data class UserSupport(val url: String, val contactFormUrl: String, val isNewMessagePending: Boolean)
