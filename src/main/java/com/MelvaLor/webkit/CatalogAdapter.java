package com.MelvaLor.webkit;

/**
 * A request for an image Uri: the holder that receives it, the image type and a flag; case 402 of
 * CallbackProxy hands the holder to the chrome client.
 */
final class CatalogAdapter {
    private UriResult holder;
    private int type;
    private boolean flag;

    CatalogAdapter(UriResult holder, int type, boolean flag) {
        this.holder = holder;
        this.type = type;
        this.flag = flag;
    }

    final UriResult getHolder() {
        return holder;
    }

    /** Drops what the request holds once it has been read. */
    final void reset() {
        holder = null;
        type = 0;
        flag = false;
    }

    /** Nothing is pooled, so there is nothing to give back. */
    final void release() {
    }
}
