/*
 * Holds the settings for one hosted web page and carries them between components as a Parcel.
 * Callers fill it through the setters, or through the three public pay flags. writeToParcel then
 * writes every field in a fixed order, and CREATOR rebuilds the object through the protected
 * constructor, which reads the fields back in that same order. The two field lists must stay in
 * step, field for field. Booleans travel as single bytes.
 */
package oms.mmc.web;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a hosted web page needs: its url and title, the account and app it runs for, how the page
 * is shown and which payment channels it may use. Travels to the web fragment as a Parcelable.
 */
public class WebIntentParams implements Parcelable {

    /**
     * The three payment flags are public fields with no accessors. They are the first three bytes
     * written to and read from the parcel.
     */
    public boolean enabWxPay;
    public boolean enableAliPay;
    public boolean enabGmPay;

    private String url;
    private String title;
    private String userId;
    private String token;
    private String channel;
    private String productId;
    private String appId;
    private String appName;
    private String version;
    private String accessId;
    private String moduleKey;
    private String moduleName;
    private String extra;
    private int appType;
    private int gender;
    private boolean gm;
    /**
     * Defaults to true only for objects made with the no-argument constructor. The parcel
     * constructor always overwrites it with the byte that was written.
     */
    private boolean showTitle = true;
    private boolean showShare;
    private boolean fullScreen;
    private boolean canRefresh;
    private boolean legacyMode;

    public WebIntentParams() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added or moved in one
     * method but not the other shifts every later read onto the wrong bytes. Any nonzero byte
     * counts as true.
     */
    protected WebIntentParams(Parcel in) {
        enabWxPay = in.readByte() != 0;
        enableAliPay = in.readByte() != 0;
        enabGmPay = in.readByte() != 0;
        url = in.readString();
        title = in.readString();
        userId = in.readString();
        token = in.readString();
        channel = in.readString();
        productId = in.readString();
        appId = in.readString();
        appName = in.readString();
        version = in.readString();
        accessId = in.readString();
        moduleKey = in.readString();
        moduleName = in.readString();
        extra = in.readString();
        appType = in.readInt();
        gender = in.readInt();
        gm = in.readByte() != 0;
        showTitle = in.readByte() != 0;
        showShare = in.readByte() != 0;
        fullScreen = in.readByte() != 0;
        canRefresh = in.readByte() != 0;
        legacyMode = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean becomes one byte, 1 or 0. Strings may be null, because Parcel.writeString
        // accepts null and readString returns null for it.
        dest.writeByte((byte) (enabWxPay ? 1 : 0));
        dest.writeByte((byte) (enableAliPay ? 1 : 0));
        dest.writeByte((byte) (enabGmPay ? 1 : 0));
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(userId);
        dest.writeString(token);
        dest.writeString(channel);
        dest.writeString(productId);
        dest.writeString(appId);
        dest.writeString(appName);
        dest.writeString(version);
        dest.writeString(accessId);
        dest.writeString(moduleKey);
        dest.writeString(moduleName);
        dest.writeString(extra);
        dest.writeInt(appType);
        dest.writeInt(gender);
        dest.writeByte((byte) (gm ? 1 : 0));
        dest.writeByte((byte) (showTitle ? 1 : 0));
        dest.writeByte((byte) (showShare ? 1 : 0));
        dest.writeByte((byte) (fullScreen ? 1 : 0));
        dest.writeByte((byte) (canRefresh ? 1 : 0));
        dest.writeByte((byte) (legacyMode ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    /**
     * Android looks up a Parcelable's public static CREATOR field to rebuild instances, so its
     * name and modifiers must stay as they are. newArray serves typed array unparceling.
     */
    public static final Creator<WebIntentParams> CREATOR = new Creator<WebIntentParams>() {
        @Override
        public WebIntentParams createFromParcel(Parcel in) {
            return new WebIntentParams(in);
        }

        @Override
        public WebIntentParams[] newArray(int size) {
            return new WebIntentParams[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getExtra() {
        return extra;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isGm() {
        return gm;
    }

    public void setGm(boolean gm) {
        this.gm = gm;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setLegacyMode(boolean legacyMode) {
        this.legacyMode = legacyMode;
    }
}
