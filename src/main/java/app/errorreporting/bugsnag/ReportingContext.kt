/*
 * Supplies the config, session, app info and metrics that Bugsnag reporting reads when adding
 * metadata.
 */
package app.errorreporting.bugsnag

import app.installedapps.AppEnvironment
import app.state.MetadataStore
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.session.Session

interface ReportingContext {
    val config: Config
    val session: Session
    val appInfo: AppEnvironment
    val metrics: MetadataStore
}
