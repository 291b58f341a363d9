/*
 * Checks that UserInfoCallback passes login replies on to the FbInfoCallback inside a
 * FacebookProfileCallback: a reply whose data has status 1 tells ready, and a network failure
 * tells failed, with calls recorded in order.
 */
package com.misaza.action.hammer.util;

import com.google.gson.Gson;
import com.misaza.action.hammer.AppTestRunner;
import com.misaza.action.hammer.UnityPlayerActivity;
import com.misaza.action.hammer.api.model.ResponseEnvelope;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import static org.junit.Assert.*;

@RunWith(AppTestRunner.class)
public class LoginReplyTest {

    @Test
    public void goodReplyTellsReadyAndFailureTellsFailed() {
        final List<String> told = new ArrayList<String>();
        UserInfoCallback reply = new UserInfoCallback(new FacebookProfileCallback(null, new UnityPlayerActivity.FbInfoCallback() {
            public void onFbInfoFailed() {
                told.add("failed");
            }

            public void onFbInfoReady() {
                told.add("ready");
            }
        }, null));
        reply.onResponse(null, Response.success(new Gson().fromJson("{\"data\":{\"status\":1}}", ResponseEnvelope.class)));
        // An empty envelope has no data, and the expected list shows it tells neither ready nor
        // failed.
        reply.onResponse(null, Response.success(new Gson().fromJson("{}", ResponseEnvelope.class)));
        reply.onFailure(null, new IOException("no server"));
        assertEquals("[ready, failed]", told.toString());
    }
}
