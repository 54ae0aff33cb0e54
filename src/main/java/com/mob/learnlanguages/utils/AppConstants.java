/*
 * Constant keys and opaque identifier strings gathered in one interface, so any class can refer to
 * them by name. The first group holds short keys that are passed around with items and values; the
 * DATABASE group holds one identifier per language, plus an unsuffixed default.
 */
package com.mob.learnlanguages.utils;

public interface AppConstants {
   /**
    * Constants in an interface are implicitly public static final, so the modifiers here change
    * nothing.
    */
   public static final String ITEM = "item";
   public static final String ITEM_VIEW = "item_view";
   public static final String PN_TOKEN = "key";
   public static final String PN_NAME = "name";
   public static final String PN_VALUE = "value";


    /**
     * Treat these as opaque: each is used only as an exact string and must be copied unchanged if
     * edited.
     */
    public static final String DATABASE="1MdbMPe5whHy5SGqkgHh78aIZk0QjgbVe";
    public static final String DATABASE_GERMAN="1MROopXcoulEHUKz-TOIRylq7tUSVaStn";
    public static final String DATABASE_ITALIAN="12liWxeIlYu_HRL3MLZ9L8kbnHZjbKVrQ";
    public static final String DATABASE_FRENCH="1o3Yg_wT8pB0Y4KZPufvaggoUM9NVDXIE";
    public static final String DATABASE_JAPANESE="1jPbqODtlNovKevnIXrRA53o5o7OxAcOC";
    public static final String DATABASE_POLISH="16ZUEdijW6h0UcNcal-gdSj3XVozKD6TO";
    public static final String DATABASE_PORTUGUESE="1FniW8-lp9v-_xiN_KeGgORbaR3WEFwK5";
    public static final String DATABASE_RUSSIAN="1ZAtuM9OJvQnsoslCBWvcUGUmm2Rsm5i4";
    public static final String DATABASE_SWEDISH="1tSO6qNPUzodtD7hCg4rJUIdP9gutWa25";
    public static final String DATABASE_TURKISH="1LR0SHU9e37zvdzjpM6Ah_D8kKVUvklDI";
    public static final String DATABASE_DUTCH="1qDz6BUIn4TpCO8CNO6vq3khVgUAcfriK";
    public static final String DATABASE_CHINESE="1TjRY-Ue-bGSWENzr2LC6GdDBZoWhrXwy";
    public static final String DATABASE_SPANISH="1dJLCBmSh48B91ED417c5x4StF3RXdEa3";
}
