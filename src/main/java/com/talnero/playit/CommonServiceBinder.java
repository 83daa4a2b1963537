/*
 * Binder that carries a CommonService reference, so a client bound through it can reach that
 * service instance.
 */
package com.talnero.playit;

import android.os.Binder;

import com.talnero.playit.service.CommonService;

public class CommonServiceBinder extends Binder {
    final CommonService service;

    public CommonServiceBinder(CommonService service) {
        this.service = service;
    }

}
