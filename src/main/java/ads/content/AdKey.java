/*
 * Names the two view kinds a session can ask to create.
 */
package ads.content;

/**
 * Kinds of view a renderer session can create.
 */
public enum AdKey {
    WEBVIEW,
    VIDEO
}
