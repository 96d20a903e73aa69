/*
 * Contract that each provider description implements: action, activity class, class name, target
 * and credential pair.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public interface ProviderInterface {
    String getAction();

    Class getActivityClass();

    String getClassName();

    AdapterBase getTargetInfo();

    Credentials.CredentialPair getProviderInfo();
}
