/*
 * Web container that loads page content taken from a CatalogAdapter and keeps a needUpdate flag
 * for its owner to set and poll. loadPageData clears that flag and, when page data is set, passes
 * the data to loadUrl as a Message2 bundle.
 */
package com.ucweb.ui.view.homepage;

import android.content.Context;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.service.CatalogAdapter;
import com.ucweb.ui.view.WebContainer;
import com.ucweb.web.LoadType;

public class FoldingWebPage extends WebContainer {
    private CatalogAdapter pageData;
    private boolean needUpdate = false;

    public FoldingWebPage(Context context, MessageHandler handler, Message2 params) {
        super(context, handler, params, null);
    }

    public void setPageData(CatalogAdapter pageData) {
        this.pageData = pageData;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public final boolean isNeedUpdate() {
        return this.needUpdate;
    }

    public final void loadPageData() {
        // The flag is cleared before the null check, so a call with no page data still marks the
        // page as up to date.
        this.needUpdate = false;
        if (this.pageData != null) {
            // PB pages load with LoadPB; all others load the adapter's data against its base URL.
            LoadType loadType = this.pageData.isPbPage() ? LoadType.LoadPB : LoadType.LoadDataWithBaseUrl;
            Message2 bundle = Message2.obtain().put(59, loadType).put(37, this.pageData.getUrl()).put(50, this.pageData.getBaseUrl()).put(48, this.pageData.getData());
            this.loadUrl(bundle);
            // The bundle came from Message2.obtain and is recycled as soon as loadUrl returns.
            bundle.recycle();
        }

    }
}
