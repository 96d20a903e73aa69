/*
 * Abstract base type that adds nothing to Task2.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public abstract class AbstractEvent extends Task2 {
}
