package com.syrodex.premiumbudget.utils;

import com.google.android.gms.ads.AdRequest;

public class AdRequestHelper{
    public static AdRequest getAdRequest(){
        AdRequest request = new AdRequest.Builder().build();
        return request;
    }
}
