package com.talnero.playit.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talnero.playit.Logger;

public class FirebaseMessageService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // The superclass runs first, then the token is logged at info level.
        super.onNewToken(token);
        Logger.info("NEW_TOKEN",token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
    }
}
