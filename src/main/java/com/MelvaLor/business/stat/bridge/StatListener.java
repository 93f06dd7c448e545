package com.MelvaLor.business.stat.bridge;

import android.os.Bundle;

/**
 * Takes the stat bundles that the renderer sends.
 */
interface StatListener {
    void dispatch(Bundle stat);
}
