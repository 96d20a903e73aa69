/*
 * Declares one read-write flag deciding whether to show the IAP disclaimer.
 */
package app.loadingscreen2

interface IapDisclaimerStore {

    var showIapDisclaimer: Boolean
}
