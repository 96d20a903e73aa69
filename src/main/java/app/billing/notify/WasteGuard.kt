package app.billing.notify

/**
 * Keeps the amount spent on purchases in the current month.
 */
interface WasteGuard
