package com.mopub.mobileads;

/** Stand-in for MoPub's error codes. */
public enum MoPubErrorCode {
    ADAPTER_CONFIGURATION_ERROR, INTERNAL_ERROR
}
