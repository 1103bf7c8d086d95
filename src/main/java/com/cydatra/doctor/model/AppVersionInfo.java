/*
 * Deserialized reply of the update check: returncode, msg, and the latest version in data. Every
 * field is a String, including the version code and the force flag, so callers must parse or
 * compare them as text. Serializable lets the object travel in an Intent or a Bundle.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 版本更新信息 (检查更新的返回)
 */
public class AppVersionInfo implements Serializable {
    /**
     * A fixed serial version keeps serialized copies readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String returncode;  //返回状态码
    private String msg;  //返回状态信息
    private VersionInfo data;

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public VersionInfo getData() {
        return data;
    }

    public void setData(VersionInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Includes data through its own toString, so a single log line shows the whole reply.
        return "AppVersionInfo{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 最新版本: path 安装包地址, versioncode 版本号, isforce "1" 强制更新
     */
    public static class VersionInfo implements Serializable {
        private String path;
        private String versionname;
        /**
         * Held as text: compared as strings, "9" is greater than "10", so parse the value before
         * comparing versions.
         */
        private String versioncode;
        private String isforce;
        private String updateinfo;  //更新内容

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getVersionname() {
            return versionname;
        }

        public void setVersionname(String versionname) {
            this.versionname = versionname;
        }

        public String getVersioncode() {
            return versioncode;
        }

        public void setVersioncode(String versioncode) {
            this.versioncode = versioncode;
        }

        public String getIsforce() {
            return isforce;
        }

        public void setIsforce(String isforce) {
            this.isforce = isforce;
        }

        public String getUpdateinfo() {
            return updateinfo;
        }

        public void setUpdateinfo(String updateinfo) {
            this.updateinfo = updateinfo;
        }

        @Override
        public String toString() {
            return "VersionInfo{" +
                    "path='" + path + '\'' +
                    ", versionname='" + versionname + '\'' +
                    ", versioncode='" + versioncode + '\'' +
                    ", isforce='" + isforce + '\'' +
                    ", updateinfo='" + updateinfo + '\'' +
                    '}';
        }
    }
}
