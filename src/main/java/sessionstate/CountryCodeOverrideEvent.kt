package sessionstate

/**
 * Posted when the user picks a country code in the game, overriding the one from the locale.
 */
class CountryCodeOverrideEvent(val countryCode: String)
