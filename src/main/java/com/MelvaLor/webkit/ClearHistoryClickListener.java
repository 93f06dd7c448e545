package com.MelvaLor.webkit;

/**
 * Level of a console message; CallbackProxy maps the engine's level index onto these values, and
 * an index out of range becomes the first.
 */
enum ClearHistoryClickListener {
    TIP, LOG, WARNING, ERROR, DEBUG
}
