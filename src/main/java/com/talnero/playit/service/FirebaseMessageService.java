package com.talnero.playit.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talnero.playit.Logger;

public class FirebaseMessageService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        // The superclass runs first, then the string is logged at info level.
        super.onNewToken(s);
        Logger.info("NEW_TOKEN",s);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
    }
}
