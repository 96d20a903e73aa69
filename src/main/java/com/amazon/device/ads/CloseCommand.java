/*
 * Command named "close" that closes the given AdBridgeView and ignores its parameters.
 */
package com.amazon.device.ads;

import org.json.JSONObject;

public class CloseCommand extends AdCommand {

	public static final int CLOSE_ID = 0;

	@Override
	public String getName() {
		return "close";
	}
	
	@Override
	public void execute(JSONObject params, AdBridgeView adBridgeView) {		
		adBridgeView.close();
	}

}
