/*
 * Process-wide mutable static settings: country code, active theme, first-login flag.
 */
package com.syrodex.premiumbudget.utils;

public class Constants {
    public static String COUNTRY_ISO;
    public static int ACTIVE_THEME;
    public static boolean FIRST_TIME_LOGIN;
}
