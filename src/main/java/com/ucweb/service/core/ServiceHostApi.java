package com.ucweb.service.core;

/**
 * Declares no methods; ServiceHost is the only implementation in these files.
 */
public interface ServiceHostApi {
}
