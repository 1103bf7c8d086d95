/*
 * Throttles repeated calls by keying each caller with a name and delegating the decision to a
 * per-key OneClick, kept in a shared LimitQueue constructed with 20.
 */
package com.cydatra.medicallib.utils.clickview;

public class AntiShakeUtil {

    private static LimitQueue<OneClick> queue = new LimitQueue<>(20);

    public static boolean check(Object obj) {
        String methodName;
        if (obj == null) {
            StackTraceElement stack[] = new Throwable().getStackTrace(); // 调用栈：0:check,1:调用check的方法
            // Index 1 is the method that called check, so calls from the same method share one
            // throttle.
            methodName = stack[1].getMethodName();
        } else {
            // Objects with equal toString values share one entry. A new key gets a fresh OneClick
            // that is queued and checked at once.
            methodName = obj.toString();
        }

        for (OneClick oneClick : queue.getArrayList()) {
            if (oneClick.getMethodName().equals(methodName))
                return oneClick.check();
        }

        OneClick click = new OneClick(methodName); 
        queue.offer(click);
        return click.check();
    }

    public static void clearLimitQueue(){
        queue.clearAllList();
    }
}
