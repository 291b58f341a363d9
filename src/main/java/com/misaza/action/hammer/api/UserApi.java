package com.misaza.action.hammer.api;

import com.misaza.action.hammer.api.model.ResponseEnvelope;

import e.Q;

import g.b.i;
import g.b.l;

public interface UserApi {

    /**
     * Sends the request body as JSON and asks that no cached copy be used for the login call.
     */
    @i({
            "Cache-Control: no-cache",
            "Content-type:text/json"
    })
    @l("user/login")
    g.b_2<ResponseEnvelope> login(@g.b.a_2 Q body);

}
