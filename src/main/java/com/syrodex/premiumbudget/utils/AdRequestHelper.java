/*
 * Builds a new default Google Mobile Ads request with no options set.
 */
package com.syrodex.premiumbudget.utils;

import com.google.android.gms.ads.AdRequest;

public class AdRequestHelper{
    public static AdRequest getAdRequest(){
        return new AdRequest.Builder().build();
    }
}
