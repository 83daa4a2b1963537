package com.talnero.playit.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.talnero.playit.cjd;
import com.talnero.playit.Logger;

public class FirebaseMessageService extends FirebaseMessagingService {

    @Override
    public void b(String s) {
        // The superclass runs first, then the string is logged at info level.
        super.b(s);
        Logger.info("NEW_TOKEN",s);
    }

    @Override
    public void a(cjd message) {
        super.a(message);
    }
}
