package app.di

/**
 * The module of [AppComponent]: the legacy providers take the host app's dependencies through it.
 */
class AppModule
