package com.google.ads.mediation;

/** Stand-in for AdMob's MediationAdRequest; the plug-ins read nothing from it. */
public class MediationAdRequest {
}
