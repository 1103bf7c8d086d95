/*
 * Fixed settings for the Udesk customer-service account: the domain, the secret key and the app
 * id.
 */
package com.cydatra.doctor.common;

/**
 * Udesk 客服账号
 */
public class Constants {
    public static final String UDESK_DOMAIN = "doctor.udesk.example";
    public static final String UDESK_SECRETKEY = "udesk-secret-key";
    public static final String UDESK_AppId = "udesk-app-id";
}
