package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's GraphRequestBatch: later on the main looper it runs each request
 * with its callback, then the batch callbacks.
 */
public class GraphRequestBatch {

    public interface Callback {
        void onBatchCompleted(GraphRequestBatch batch);
    }

    private final List<GraphRequest> requests = new ArrayList<>();
    private final List<Callback> callbacks = new ArrayList<>();

    public boolean add(GraphRequest request) {
        return requests.add(request);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (GraphRequest request : requests) {
                request.complete();
            }
            for (Callback callback : callbacks) {
                callback.onBatchCompleted(this);
            }
        });
    }
}
