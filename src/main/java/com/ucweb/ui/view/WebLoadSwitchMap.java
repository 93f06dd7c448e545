package com.ucweb.ui.view;

import com.ucweb.web.LoadType;

/**
 * Maps LoadType.LoadUrl to case 1; every other load type stays 0.
 */
final class WebLoadSwitchMap {
    static final int[] $SwitchMap$com$ucweb$web$WebLoadType = new int[LoadType.values().length];

    static {
        try {
            $SwitchMap$com$ucweb$web$WebLoadType[LoadType.LoadUrl.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
