/*
 * Compile-time build switches. As static final booleans, their values are inlined wherever they
 * are read.
 */
package com.cydatra.doctor.common;

/**
 * 构建配置
 */
public class DoctorConfig {
    /** false: a development build, so the login captcha is filled in for the tester. */
    public static final boolean RELEASE = false;
    public static final boolean MONKEY_TEST = false;
}
