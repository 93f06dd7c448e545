package com.ucweb.ui.view.homepage;

import android.content.Context;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.service.PageData;
import com.ucweb.ui.view.WebContainer;
import com.ucweb.web.LoadType;

public class FoldingWebPage extends WebContainer {
    private PageData pageData;
    private boolean needUpdate = false;

    public FoldingWebPage(Context context, MessageHandler handler, Message2 params) {
        super(context, handler, params, null);
    }

    public void setPageData(PageData pageData) {
        this.pageData = pageData;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public final boolean isNeedUpdate() {
        return this.needUpdate;
    }

    public final void loadPageData() {
        // The flag is cleared before the null check, so a call with no page data still drops a
        // pending update request.
        this.needUpdate = false;
        if (this.pageData != null) {
            LoadType loadType = this.pageData.isPbPage() ? LoadType.LoadPB : LoadType.LoadDataWithBaseUrl;
            Message2 bundle = Message2.obtain().put(63, loadType).put(51, this.pageData.getUrl()).put(53, this.pageData.getData()).put(144, this.pageData.getBaseUrl());
            this.load(bundle);
            // The bundle goes back to the pool as soon as load returns, so it is only valid during
            // that call.
            bundle.recycle();
        }

    }
}
