package app.compliance.event

/*
  WebAppUpdaterError(description):
    - event.eventId = "invalid-state"
    - event.param1 = "web-app-updater"
    - event.param2 = < description of encountered error >
 */
class WebAppUpdaterError(
    description: String,
) : InvalidStateError(
    eventTag = "web-app-updater",
    description = description,
)
