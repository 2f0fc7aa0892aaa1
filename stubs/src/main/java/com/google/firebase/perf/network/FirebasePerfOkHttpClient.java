/*
 * Stands in for Firebase Performance Monitoring's OkHttp wrapper
 * (com.google.firebase:firebase-perf), which is not available in this build. The call is executed
 * as it is; no timing is recorded. Replace this file with the real library when it becomes
 * available; no caller needs to change.
 */
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
