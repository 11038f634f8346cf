/*
 * Carries one layout's style, border, margin, padding and timing values, plus identifiers, with a
 * getter and setter for each field. There is no constructor and no validation, so every numeric
 * field reads 0 and layoutName reads null until set. Negative or out-of-range values are stored
 * unchanged.
 */
package com.nd.diandong.other;

public class AdLayout {

    private String layoutName;
    private int styleId;
    private int borderWidth;
    /**
     * There are four margins, one per side, and each is set and read independently.
     */
    private int marginTop;
    private int marginLeft;
    private int marginRight;
    private int marginBottom;
    /**
     * Only two padding values, named by axis, sit beside the four per-side margins; the class does
     * not derive one set from the other.
     */
    private int paddingX;
    private int paddingY;
    /**
     * timeout and insertDate are long while every other numeric field is int; the class attaches
     * no unit to any of them.
     */
    private long timeout;
    private int id;
    /**
     * These feature, rate and interval values are plain ints with no range check; a caller that
     * divides by them or schedules on them must handle 0, which is what an unset field returns.
     */
    private int sdkFeature;
    private int switchAdRate;
    private int enterAdInterval;
    private int reportInterval;
    private int acquireInterval;
    /**
     * op and fileId are stored and returned as given, and nothing here interprets them.
     */
    private int op;
    private int fileId;
    private long insertDate;

    public int getStyleId() {
        return styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public int getPaddingX() {
        return paddingX;
    }

    public void setPaddingX(int paddingX) {
        this.paddingX = paddingX;
    }

    public int getPaddingY() {
        return paddingY;
    }

    public void setPaddingY(int paddingY) {
        this.paddingY = paddingY;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * id is independent of styleId and fileId, and no setter keeps any of them in step.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSdkFeature() {
        return sdkFeature;
    }

    public void setSdkFeature(int sdkFeature) {
        this.sdkFeature = sdkFeature;
    }

    public int getSwitchAdRate() {
        return switchAdRate;
    }

    public void setSwitchAdRate(int switchAdRate) {
        this.switchAdRate = switchAdRate;
    }

    public int getEnterAdInterval() {
        return enterAdInterval;
    }

    public void setEnterAdInterval(int enterAdInterval) {
        this.enterAdInterval = enterAdInterval;
    }

    public int getReportInterval() {
        return reportInterval;
    }

    public void setReportInterval(int reportInterval) {
        this.reportInterval = reportInterval;
    }

    public int getAcquireInterval() {
        return acquireInterval;
    }

    public void setAcquireInterval(int acquireInterval) {
        this.acquireInterval = acquireInterval;
    }

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public long getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(long insertDate) {
        this.insertDate = insertDate;
    }
}
