package app.compliance.event

/*
  WebAppUpdaterError(description):
    - event.eventTag = "invalid-state"
    - event.tag = "web-app-updater"
    - event.tag2 = < description of encountered error >
 */
class WebAppUpdaterError(
    description: String,
) : InvalidStateError(
    eventTag = "web-app-updater",
    description = description,
)
