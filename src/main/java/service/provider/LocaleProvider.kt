package service.provider

/** Made by [ServiceProvider]; the tree names no member of it. */
class LocaleProvider
