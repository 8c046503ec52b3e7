// Stand-in for the in-app messaging library's display interface that a display component implements.
package com.google.firebase.inappmessaging;

import display.DisplayCallbacks;
import model.InAppMessage;

public interface FirebaseInAppMessagingDisplay {
    void displayMessage(InAppMessage message, DisplayCallbacks callbacks);
}
