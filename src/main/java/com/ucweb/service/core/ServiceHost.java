package com.ucweb.service.core;

import com.ucweb.service.TaskManager;

/**
 * Keeps the TaskManager passed in; ServiceHostApi declares no methods for it to implement.
 */
public class ServiceHost implements ServiceHostApi {
    private static final String TAG = ServiceHost.class.getSimpleName();
    private TaskManager delegate;
    public ServiceHost(TaskManager delegate) {
        this.delegate = delegate;
    }
}
