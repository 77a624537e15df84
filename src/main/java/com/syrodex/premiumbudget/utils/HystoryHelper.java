/*
 * Keeps one boolean flag and two ints in static fields, so any code in the process can set them
 * and read them back later.
 */
package com.syrodex.premiumbudget.utils;

public class HystoryHelper {
    /**
     * Starts as false and 0 and keeps whatever a setter last stored until the process ends.
     */
    static boolean caledFromHystory = false;
    static int mesec = 0;
    static int godina = 0;

    public static void setCaledFromHystory(boolean caledFromHystory) {
        HystoryHelper.caledFromHystory = caledFromHystory;
    }
    public static boolean getCaledFromHystory(){
        return caledFromHystory;
    }

    public static void setMesec(int mesec) {
        HystoryHelper.mesec = mesec;
    }

    public static int getMesec() {
        return mesec;
    }

    public static void setGodina(int godina) {
        HystoryHelper.godina = godina;
    }

    public static int getGodina() {
        return godina;
    }
}
