/*
 * Delayed path for EventSender.loadAdUnit: posted 2000 ms after the load starts, it builds a
 * connector from the URL that loadConnectorUrl returned and starts the load with urlReady set to
 * true.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.content.Context;

public final class LoadTask extends TaskBase {
	public EventSender owner;
	public Context context;
	public String key;
	public AdapterBase adapter;
	/**
	 * Despite its name, this field holds the unit key that loadAdUnit passes in, and it is
	 * forwarded to connectAndNotify as that key.
	 */
	public String appKey;
	public String unitName;
	public ProviderInterface adUnit;
	public Runnable callback;

	public LoadTask(EventSender value, Context value0, final String value1, final AdapterBase value2, String value3, String value4, ProviderInterface value5, final Runnable value6) {
		owner = value;
		context = value0;
		key = value1;
		adapter = value2;
		appKey = value3;
		unitName = value4;
		adUnit = value5;
		callback = value6;
	}

	@Override
	public final void runPost() {
		// createConnector returns null when key is null, so a null connector can reach startLoad
		// from here.
		AdConnector currentConnector = EventSender.createConnector(owner, context, key, adapter);
		EventSender.connectAndNotify(owner, context, appKey, unitName, adUnit, currentConnector, true, adapter, callback);
	}
}
