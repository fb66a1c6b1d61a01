/*
 * Data holder for an app's look and wording: colour strings for the navigation bar, tab bar, view
 * and tint, labels for the scan, sell and return actions, a title, a logo string, company fields
 * and a web-view flag. Each value is stored and returned as given, with no parsing or checks. The
 * only logic is in getUseSecretWebView, which turns an unset flag into false. Unlike most model
 * classes beside it, the fields carry no @SerializedName, so a field-based JSON mapper uses these
 * Java names as its keys.
 */
package com.ralvelor.smr.paserverapi.server.model.api;

public class AppConfig {
    /**
     * The colour fields down to tintColor are plain strings; nothing here checks their format, so
     * a malformed value reaches whatever reads it unchanged.
     */
    private String navigationBarTitleColor;
    private String tabBarItemInactiveColor;
    private String tabBarBackgroundColor;
    private String viewBackgroundColor;
    private String navigationBarBackgroundColor;
    private String viewTextColor;
    private String tintColor;
    /**
     * Display texts from here through returnProductText are stored verbatim, and null stays null.
     */
    private String scanHintText;
    private String title;
    private String scanButtonText;
    private String sellProductText;
    private String returnProductText;
    /**
     * scanButtonTextColor is a colour but sits among the text fields; it follows the same
     * unchecked string rule.
     */
    private String scanButtonTextColor;
    /**
     * The logo is kept as a single string; this class does not load or decode it.
     */
    private String companyLogo;
    private String keyReference;
    private String company;
    private String companyCredential;
    /**
     * Boxed so the flag can be absent; its accessors are named UseSecretWebView, not after the
     * field.
     */
    private Boolean secretWebView;

    /**
     * Getter for NavigationBarTitleColor
     *
     * @return the NavigationBarTitleColor
     */
    public String getNavigationBarTitleColor() {
        return navigationBarTitleColor;
    }

    public void setNavigationBarTitleColor(String navigationBarTitleColor) {
        this.navigationBarTitleColor = navigationBarTitleColor;
    }

    public String getTabBarItemInactiveColor() {
        return tabBarItemInactiveColor;
    }

    public void setTabBarItemInactiveColor(String tabBarItemInactiveColor) {
        this.tabBarItemInactiveColor = tabBarItemInactiveColor;
    }

    public String getTabBarBackgroundColor() {
        return tabBarBackgroundColor;
    }

    public void setTabBarBackgroundColor(String tabBarBackgroundColor) {
        this.tabBarBackgroundColor = tabBarBackgroundColor;
    }

    public String getViewBackgroundColor() {
        return viewBackgroundColor;
    }

    public void setViewBackgroundColor(String viewBackgroundColor) {
        this.viewBackgroundColor = viewBackgroundColor;
    }

    public String getNavigationBarBackgroundColor() {
        return navigationBarBackgroundColor;
    }

    public void setNavigationBarBackgroundColor(String navigationBarBackgroundColor) {
        this.navigationBarBackgroundColor = navigationBarBackgroundColor;
    }

    public String getViewTextColor() {
        return viewTextColor;
    }

    public void setViewTextColor(String viewTextColor) {
        this.viewTextColor = viewTextColor;
    }

    public String getTintColor() {
        return tintColor;
    }

    public void setTintColor(String tintColor) {
        this.tintColor = tintColor;
    }

    public String getScanHintText() {
        return scanHintText;
    }

    public void setScanHintText(String scanHintText) {
        this.scanHintText = scanHintText;
    }

    /**
     * Getter for Title
     *
     * @return the Title
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getScanButtonText() {
        return scanButtonText;
    }

    public void setScanButtonText(String scanButtonText) {
        this.scanButtonText = scanButtonText;
    }

    public String getSellProductText() {
        return sellProductText;
    }

    public void setSellProductText(String sellProductText) {
        this.sellProductText = sellProductText;
    }

    public String getReturnProductText() {
        return returnProductText;
    }

    public void setReturnProductText(String returnProductText) {
        this.returnProductText = returnProductText;
    }

    /**
     * Getter for ScanButtonTextColor
     *
     * @return the ScanButtonTextColor
     */
    public String getScanButtonTextColor() {
        return scanButtonTextColor;
    }

    public void setScanButtonTextColor(String scanButtonTextColor) {
        this.scanButtonTextColor = scanButtonTextColor;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getKeyReference() {
        return keyReference;
    }

    public void setKeyReference(String keyReference) {
        this.keyReference = keyReference;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyCredential() {
        return companyCredential;
    }

    public void setCompanyCredential(String companyCredential) {
        this.companyCredential = companyCredential;
    }

    public Boolean getUseSecretWebView() {
        // The null check runs before unboxing, so a missing flag gives false instead of a
        // NullPointerException; the result is true only when the field holds true.
        return secretWebView != null && secretWebView;
    }

    /**
     * Null is accepted here and later reads back as false.
     */
    public void setUseSecretWebView(Boolean secretWebView) {
        this.secretWebView = secretWebView;
    }
}
