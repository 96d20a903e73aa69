package usersupport

/**
 * Stands for the one-time move of the pending-message flag out of the legacy preferences; its
 * provider is asked for it before the new preferences file is opened.
 */
class UserSupportMigration
