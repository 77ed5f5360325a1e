/*
 * Holds app-wide string and integer constants in one non-instantiated holder. Many of the strings
 * serve as preference keys; for example, VIEW_TYPE_MY_VIDEO is read and written as a boolean by
 * the folder fragment. Others hold identifiers, type labels and a download folder path. Nothing in
 * the class computes values; callers read the fields directly.
 */
package constants;

public class AppConstants {
    /**
     * The string fields from here down to IS_RESUME read as storage keys, so renaming a value
     * would orphan anything already stored under the old key.
     */
    public static final String COUNTRY_CODE = "country_code";
    public static final String COUNTRY_CODE_ALPHA2 = "country_code_alpha2";
    public static final String COUNTRY_CODE_ALPHA3 = "country_code_alpha3";
    public static final String INDEX_LANGUAGE = "index_language";
    public static final String VIEW_TYPE_MY_VIDEO = "view_type_my_video";
    public static final String SHOW_BOTTOM_PROGRESS = "is_show_bottom_progress";
    public static final String ROTATION = "rotation";
    public static final String COLOR_SUB = "color_sub";
    public static final String INDEX_SUB_SIZE = "index_sub_size";
    public static final String IS_LOCK = "is_lock";
    public static final String CURRENT_VOLUME_SAVE = "current_volume_save";
    public static final String IS_RESUME = "is_resume";

    /**
     * Each OPTION constant equals the number in its name, from 0 to 4.
     */
    public static final int OPTION_ZERO = 0;
    public static final int OPTION_ONE = 1;
    public static final int OPTION_TWO = 2;
    public static final int OPTION_THREE = 3;
    public static final int OPTION_FOUR = 4;


    public static final String API_KEY = "YOUR_API_KEY";
    public static final String MOVIE_IMDB_ID = "movie_imdb_id";
    public static final String MOVIE_TYPE = "movie_type";
    public static final String EPISODE_NUMBER = "episode_number";
    public static final String SEASON_NUMBER = "season_number";
    public static final String OPENSUBTITLES_USERNAME_KEY = "username_opensubtitle_data";
    public static final String OPENSUBTITLES_PASSWORD_KEY = "password_opensubtitle_data";
    public static final String OPENSUBTITLES_NAME = "Opensubtitles";
    public static final String SUBSCENE_NAME = "Subscene";
    public static final String OPENSUBTITLES_TOKEN_KEY = "token_opensubtitles";
    public static final String TIME_DELAY = "time_delay";

    public static final String RESIZE_MODE = "resize_mode";
    /**
     * This is an absolute path string, not one resolved through a storage API at runtime.
     */
    public static final String DOWNLOAD_PATH = "/storage/emulated/0/Download";

    /**
     * Unlike most neighbours these fields are not final, so any code can reassign them at runtime
     * and every later reader sees the new value.
     */
    public static String CONFIG_SHOW_EXIT_PLAYER = "config_show_exit_player";
    public static String CONFIG_HIDE_CONTROL_TIME = "config_hide_control_time";

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String CLIENT_TAG = "YOUR_CLIENT_TAG";
    public static final String HASH_KEY = "YOUR_HASH_KEY";

    public static String GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY";

    public static int FLAG_B = 1;
    public static int FLAG_C = 2;
    public static String AD_UNIT_PATH_1 = "YOUR_AD_UNIT_PATH_1";
    public static String AD_UNIT_PATH_2 = "YOUR_AD_UNIT_PATH_2";

    public static final String AD_ID_L = "YOUR_AD_ID_L";
    public static final String AD_ID_M = "YOUR_AD_ID_M";
    public static final String PLACEMENT_ID = "YOUR_PLACEMENT_ID";

    public static final String BANNER_TYPE = "banner";
    public static final String VIDEO_TYPE = "video";
    public static final String ZONE_ID = "YOUR_ZONE_ID";

    /**
     * These carry the same text as BANNER_TYPE and VIDEO_TYPE, so comparing values cannot tell the
     * two sets apart.
     */
    public static final String BANNER_TYPE_2 = "banner";
    public static final String VIDEO_TYPE_2 = "video";

    public static final String SERVER_ID_T = "YOUR_SERVER_ID_T";
    public static final String SERVER_ID_U = "YOUR_SERVER_ID_U";
    public static final String SERVER_ID_V = "YOUR_SERVER_ID_V";

    public static final int MODE_D = 0;
    public static final int MODE_E = 1;

    public static final String AD_FULL_UNIT_ID = "YOUR_AD_FULL_UNIT_ID";
    public static final String AD_REWARD_UNIT_ID = "YOUR_AD_REWARD_UNIT_ID";

    public static final String AD_INTERSTITIAL_UNIT_ID = "YOUR_AD_FULL_UNIT_ID";


    /**
     * These keys, like those above, are plain strings whose stored values live wherever callers
     * save them.
     */
    public static final String SHOW_ADS_FULL_AM = "show_ads_full_am";
    public static final String SHOW_ADS_BANNER_AM = "show_ads_banner_am";

    public static final String SUPER_BEE = "super_bee";
    public static final String SUPER_NOVA = "super_nova";
    public static final String SUPER_FILM_PLUS = "super_film_plus";

    public static String BEE_LIVE_KEY = "bee_live";
}
