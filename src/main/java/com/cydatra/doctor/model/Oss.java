/*
 * Wraps a storage-credential reply: the status code and message sit outside, and data holds a
 * temporary key id, key secret and security token together with the endpoint, the bucket and a
 * file-name prefix. The class only holds these strings and performs no signing, expiry check or
 * network call.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 阿里云 OSS 上传凭证的返回
 */
public class Oss implements Serializable {
    private static final long serialVersionUID = 1L;
    private String returncode;  //返回状态码
    private String msg;  //返回状态信息
    /**
     * Null until set; every credential is read through it, so a missing payload leaves nothing to
     * upload with.
     */
    private OssSign data;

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

    public OssSign getData() {
        return data;
    }

    public void setData(OssSign data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Oss{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * OSS 临时凭证; bucket 存储空间, uuid 文件名前缀
     */
    public static class OssSign implements Serializable {
        /**
         * OssSign declares no serialVersionUID, so one is computed from its fields and changes
         * whenever they do.
         */
        private String accessKeyId;
        private String accessKeySecret;
        /**
         * Belongs with the key id and secret from the same reply; the three form one temporary
         * credential set.
         */
        private String securityToken;
        /**
         * Stored as given, with or without a scheme; nothing here adds or checks one.
         */
        private String endpoint;
        private String bucket;
        /**
         * Stored only; joining it with a file name to form an object key happens outside this
         * class.
         */
        private String uuid;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        public String getBucket() {
            return bucket;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        @Override
        public String toString() {
            return "OssSign{" +
                    "accessKeyId='" + accessKeyId + '\'' +
                    ", accessKeySecret='" + accessKeySecret + '\'' +
                    ", securityToken='" + securityToken + '\'' +
                    ", endpoint='" + endpoint + '\'' +
                    ", bucket='" + bucket + '\'' +
                    ", uuid='" + uuid + '\'' +
                    '}';
        }
    }
}
