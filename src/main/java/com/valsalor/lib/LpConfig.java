package com.valsalor.lib;

/**
 * Names of the game's preferences.
 */
public class LpConfig {

	public static final String GAME_CONFIG_PREFERNCE = "game_config";

	/** Set once the signed-in player has been saved to the Parse installation. */
	public static final String IS_SAVED_USER_TO_PARSE = "is_saved_user_to_parse";
}
