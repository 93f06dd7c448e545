package com.ucweb.crashcollector;

/**
 * One crash log file and the server URL it is posted to.
 */
final class UploadRequest {
    private final String filePath;
    private final String url;

    UploadRequest(String filePath, String url) {
        this.filePath = filePath;
        this.url = url;
    }

    final String getFilePath() {
        return this.filePath;
    }

    final String getUrl() {
        return this.url;
    }
}
