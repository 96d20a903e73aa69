/*
 * Base type for named ad commands that act on an AdBridgeView using JSON parameters.
 */
package com.amazon.device.ads;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdCommand {

	public static HashMap<String, Class> registry = new HashMap<String, Class>();
	
	public abstract String getName();
	

	/**
	 * Default does nothing; subclasses override it.
	 */
	public void execute(JSONObject params, AdBridgeView adBridgeView) throws JSONException {
		
	}
	
}
