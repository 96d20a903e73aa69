/*
 * Defines a closed set of SDK events and converts each one to and from a single string. serialize
 * writes the event's value, and for PushEvent it adds ';' and the push id. parse reverses this.
 * equals and hashCode both work through serialize, so two events match when their serialized
 * strings match.
 */
package app.config

sealed class SdkEvent(val value: String) {

  object DebugForceEvent : SdkEvent("debugForce")

  object UserStateAdjustedEvent : SdkEvent("userStateAdjusted")

  object UserStateRestoredEvent : SdkEvent("userStateRestored")

  object FidChangedEvent : SdkEvent("fIdChanged")

  data class PushEvent(val pushId: String?) : SdkEvent("push") {
    override fun toString(): String {
      return "$value (pCId: $pushId)"
    }
  }

  object ZenvaRioSystemEvent : SdkEvent("zenvaRioSystem")

  object CountryChangeEvent : SdkEvent("countryChange")

  object IapVerifyEvent : SdkEvent("iapVerify")

  object ForceRefreshEvent : SdkEvent("forceRefresh")

  object ComplianceChangeEvent : SdkEvent("complianceChange")

  object CrashEvent : SdkEvent("crash")
  object UidChanged : SdkEvent("uidChanged")

  // Push events carry their id after a ';' separator
  fun serialize(): String {
    return if (this is PushEvent) {
      // A null pushId is written as the text "null", and parse turns that text back into null.
      return "$value;$pushId"
    } else {
      value
    }
  }

  override fun equals(other: Any?): Boolean {
    return other is SdkEvent && this.serialize() == other.serialize()
  }

  override fun hashCode(): Int {
    return this.serialize().hashCode()
  }

  override fun toString(): String {
    return value
  }

  companion object {
    fun parse(serializedValue: String): SdkEvent =
        with(serializedValue.split(";")) {
          // Any string with exactly one ';' becomes a PushEvent, whatever its first part:
          // "push;42" gives PushEvent("42"). Two or more separators fall through to the name
          // lookup and throw.
          if (size == 2) {
            PushEvent(pushId = this[1].takeIf { it != "null" })
          } else {
            // A bare "push" is not listed here, so it reaches the else branch and throws.
            when (this[0]) {
              DebugForceEvent.value -> DebugForceEvent
              UserStateAdjustedEvent.value -> UserStateAdjustedEvent
              UserStateRestoredEvent.value -> UserStateRestoredEvent
              FidChangedEvent.value -> FidChangedEvent
              CountryChangeEvent.value -> CountryChangeEvent
              IapVerifyEvent.value -> IapVerifyEvent
              ForceRefreshEvent.value -> ForceRefreshEvent
              ComplianceChangeEvent.value -> {
                  ComplianceChangeEvent
              }
              CrashEvent.value -> CrashEvent
              UidChanged.value -> UidChanged
              ZenvaRioSystemEvent.value -> ZenvaRioSystemEvent
              else -> error("Unknown value: '${this[0]}'")
            }
          }
        }
  }
}
