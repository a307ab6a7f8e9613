package com.appnext.appnextsdk;

/** Stand-in for the AppNext SDK's PopupClosedInterface. */
public interface PopupClosedInterface {
    void popupClosed();
}
