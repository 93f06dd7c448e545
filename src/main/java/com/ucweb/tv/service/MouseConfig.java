package com.ucweb.tv.service;

import android.text.TextUtils;

import com.ucweb.util.FileNameUtils;

import java.net.URLDecoder;
import java.util.regex.Pattern;

/**
 * One shared entry. parse() sets only the fields its format carries, so call reset() first or
 * earlier values remain.
 */
public final class MouseConfig {
    /** 当前行标 */
    private int index;
    /** 分类 */
    private String category;
    /** 数量 */
    private int count;
    /** 标题 */
    private String title;
    /** 清理后的标题 */
    private String cleanTitle;
    /** 缩略图 */
    private String thumbnail;
    /** 补充文案 */
    private String extra;
    /** 显示文案 */
    private String text;
    /** (原始信息)显示文案 */
    private String rawText;
    /** 是否校验 */
    private boolean checked;

    private static MouseConfig instance = null;
    
    private MouseConfig(){}
    
    public static MouseConfig getInstance() {
        if (instance == null) {
            instance = new MouseConfig();
        }
        return instance;
    }
    
    /**
     * Splits on "##" into at most 6 parts, and the last part keeps any further "##". With 6 parts
     * the fields are category, title, thumbnail, count, extra, text. 5 parts drop extra, 4 drop
     * category, 3 drop thumbnail, and 2 keep title and text. Any other count makes the whole input
     * the text. For example "a##b##7##t" gives title a, thumbnail b, count 7, text t. "x##" gives
     * title x and empty text.
     */
    public final void parse(String srcText) {
        String[] resParam = srcText.split("##", 6);
        switch (resParam.length) {
            default:
                text = srcText;
                break;
            case 6:
                category = resParam[0];
                title = resParam[1];
                thumbnail = resParam[2];
                parseCount(resParam[3]);
                extra = resParam[4];
                text = resParam[5];
                break;
            case 5:
                category = resParam[0];
                title = resParam[1];
                thumbnail = resParam[2];
                parseCount(resParam[3]);
                text = resParam[4];
                break;
            case 4:
                title = resParam[0];
                thumbnail = resParam[1];
                parseCount(resParam[2]);
                text = resParam[3];
                break;
            case 3:
                title = resParam[0];
                parseCount(resParam[1]);
                text = resParam[2];
                break;
            case 2:
                title = resParam[0];
                text = resParam[1];
                break;
        }
        // text and rawText are equal here. Neither is URL-decoded, unlike category, title and
        // thumbnail.
        this.rawText = text;
        if (!TextUtils.isEmpty(category)) {
            try {
                // If decoding throws, the undecoded value is kept.
                category = URLDecoder.decode(category, "UTF-8");
            } catch (Exception e) {
            }
        }
        if (!TextUtils.isEmpty(title)) {
            try {
                title = URLDecoder.decode(title, "UTF-8");
                // Runs only when decoding succeeds. Otherwise cleanTitle keeps its earlier value.
                computeCleanTitle(title);
            } catch (Exception e) {
            }
        }
        if (!TextUtils.isEmpty(thumbnail)) {
            try {
                thumbnail = URLDecoder.decode(thumbnail, "UTF-8");
            } catch (Exception e) {
            }
        }
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final String getCategory() {
        return category;
    }


    /**
     * 计算清理后的标题
     */
    public final void computeCleanTitle(String title) {
        String origWord = title;
        // Matches ASCII or full-width parentheses in any pairing. The greedy match runs from the
        // first opening to the last closing bracket, and only the text before it is kept.
        // "Show（HD）" gives "Show". A title starting with a bracket gives an empty string.
        final Pattern pattern = Pattern
                .compile(new StringBuilder().append("(\\([\\s\\S]*\\)|\\([\\s\\S]*\\）")
                        .append("|\\（[\\s\\S]*\\)|\\（[\\s\\S]*\\）)").toString());
        final String retWords[] = pattern.split(origWord, 2);
        origWord = retWords[0];
        this.cleanTitle = FileNameUtils.stripTrailingDigits(FileNameUtils
                .truncateBeforeChinese(origWord));
    }

    /**
     * 获取清理后的标题
     */
    public final String getCleanTitle() {
        return this.cleanTitle;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }

    /**
     * A non-numeric string throws out of parse, after the fields before it have been set.
     */
    private void parseCount(String countStr) {
        this.count = Integer.valueOf(countStr);
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final String getText() {
        return this.text;
    }

    public final String getRawText() {
        return this.rawText;
    }

    /**
     * 重置所有字段
     */
    public final void reset() {
        // count becomes -1, not 0, until a format with a count field is parsed or setCount is
        // called.
        this.index = 0;
        this.category = null;
        this.title = null;
        this.thumbnail = null;
        this.cleanTitle = null;
        this.checked = false;
        this.count = -1;
        this.extra = null;
        this.text = null;
        this.rawText = null;
    }
}
