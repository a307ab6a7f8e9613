package com.facebook;

/** Stand-in for the Facebook SDK's FacebookRequestError: the Graph stand-in refused the request. */
public class FacebookRequestError {
}
