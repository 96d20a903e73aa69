package com.ixtenix.funnetworks;

import androidx.annotation.Keep;

import com.ixtenix.felis.core.info.AppBuildType;

import app.core.services.AnalyticsHub;
import app.config.ServiceUrls;
import app.felis.bridge.ConfigCompatKt;
import app.util2.AppLog;

import java.util.ArrayList;

/**
 * Gateway for getting the country code and rewriting server urls.
 */
public class FunNetworks {

	public static String countryCode;

	/**
	 * The host app's account id, when it has one.
	 */
	public static String appId;

	/**
	 * Replaces the first configured host found in the url with the new one.
	 *
	 * @return transformed url
	 */
	public static String replaceDomain(String uriToReplace, String newUri) {
		ServiceUrls config = ConfigCompatKt.getServiceUrls();
		ArrayList<String> hosts = new ArrayList<>();
		if (config != null && config.getAppHostnameProviderList() != null) {
			hosts.addAll(config.getAppHostnameProviderList());
		}
		// Non-release builds also treat backend.example as a replaceable host.
		if (AnalyticsHub.getEnvironmentInfo().getBuildType() != AppBuildType.RELEASE) {
			hosts.add("backend.example");
		}
		for (String host : hosts) {
			// A host already in newUri, or containing it, is skipped so a url is not rewritten
			// twice.
			boolean notNewlyTransformedUri = !newUri.contains(host) && !host.contains(newUri);

			if ((uriToReplace.contains(host) || host.contains(uriToReplace)) && notNewlyTransformedUri) {
				if (newUri.startsWith("http")) {
					newUri = newUri.substring(newUri.indexOf("://") + 3);
				}
				if (host.startsWith("http")) {
					host = host.substring(host.indexOf("://") + 3);
				}
				AppLog.debug("FunNetworks", "%s replaced: %s with: %s",
						uriToReplace, host, newUri);
				uriToReplace = uriToReplace.replace(host, newUri);
				// Stops at the first matching host; every occurrence of it in the url is replaced.
				return uriToReplace;
			}
		}
		return uriToReplace;
	}

	public static String getCountryCode() {
		return AnalyticsHub.getCompliance().getPreferences().getRegion();
	}

	/**
	 * The base url of the app's backend, as service discovery last selected it.
	 */
	public static String getServerBaseUrl() {
		return AnalyticsHub.getNetworking().getServiceDiscovery().getBaseUrl();
	}

	@Keep
	public static class JSONResponse {
		public String clientCountryCode;
	}
}
