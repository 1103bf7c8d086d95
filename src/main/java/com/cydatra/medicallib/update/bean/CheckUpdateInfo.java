/*
 * Holds the new version's details and, being Serializable, can travel in an Intent or Bundle as
 * one object. It does no parsing or checking of its own. Every field keeps whatever value the
 * setters were given, and is 0 or null when its setter was never called.
 */
package com.cydatra.medicallib.update.bean;

import java.io.Serializable;

/**
 * 新版本信息；setter返回自身，可链式调用
 */
public class CheckUpdateInfo implements Serializable {

    private String appName;
    /**
     * Kept as the int it was set to; this class attaches no meaning to particular values.
     */
    private int isForceUpdate;
    private String newAppReleaseTime;
    /**
     * Stored as given; nothing here converts it to or from any unit.
     */
    private float newAppSize;
    private String newAppUrl;
    private int newAppVersionCode;
    private String newAppVersionName;
    private String newAppUpdateDesc;

    public String getAppName() {
        return appName;
    }

    public CheckUpdateInfo setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public CheckUpdateInfo setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
        return this;
    }

    public String getNewAppReleaseTime() {
        return newAppReleaseTime;
    }

    public CheckUpdateInfo setNewAppReleaseTime(String newAppReleaseTime) {
        this.newAppReleaseTime = newAppReleaseTime;
        return this;
    }

    public float getNewAppSize() {
        return newAppSize;
    }

    public CheckUpdateInfo setNewAppSize(float newAppSize) {
        this.newAppSize = newAppSize;
        return this;
    }

    public String getNewAppUrl() {
        return newAppUrl;
    }

    public CheckUpdateInfo setNewAppUrl(String newAppUrl) {
        this.newAppUrl = newAppUrl;
        return this;
    }

    public int getNewAppVersionCode() {
        return newAppVersionCode;
    }

    public CheckUpdateInfo setNewAppVersionCode(int newAppVersionCode) {
        this.newAppVersionCode = newAppVersionCode;
        return this;
    }

    public String getNewAppVersionName() {
        return newAppVersionName;
    }

    public CheckUpdateInfo setNewAppVersionName(String newAppVersionName) {
        this.newAppVersionName = newAppVersionName;
        return this;
    }

    public String getNewAppUpdateDesc() {
        return newAppUpdateDesc;
    }

    public CheckUpdateInfo setNewAppUpdateDesc(String newAppUpdateDesc) {
        this.newAppUpdateDesc = newAppUpdateDesc;
        return this;
    }
}
