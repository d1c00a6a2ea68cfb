package me.garsavio.Common.Utility;

/**
 * Keys of settings kept with PreferenceUtil.
 */
public class SettingKeys {

    /** The satisfaction score the user gave with feedback. */
    public static final String KEY_FEEKBACKED_SCORE = "feedbacked_score";
}
