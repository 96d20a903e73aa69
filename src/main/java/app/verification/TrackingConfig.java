/*
 * Plain holder for an enabled flag, a name and string parameters, kept as given.
 */
package app.verification;

import java.util.Map;

public class TrackingConfig {
	public boolean enabled;
	public String name;
	public Map<String, String> params;

	public TrackingConfig(boolean enabled, String name, Map<String, String> params) {
		this.enabled = enabled;
		this.name = name;
		this.params = params;
	}
}
