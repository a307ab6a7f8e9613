package com.appnext.appnextsdk;

/** Stand-in for the AppNext SDK's PopupOpenedInterface. */
public interface PopupOpenedInterface {
    void popupOpened();
}
