/*
 * Static string helpers for checking phone, email and ID formats, masking phone and ID numbers,
 * stripping phone-like digit runs, truncating prices, padding date parts, building URLs and
 * coloring part of a string. The methods share no state. getEncryptPhoneNumber relies on isPhone,
 * and highlight reads its color through the library application context.
 */
package com.cydatra.medicallib.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import com.cydatra.medicallib.R;
import com.cydatra.medicallib.common.CommonLibApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ Description: 处理字符串工具类
 */
public class StringUtil {

    /**
     * 是否手机号
     *
     * @param phoneNumber
     * @return boolean
     */
    public static boolean isPhone(String phoneNumber) {
        // Exactly 11 digits are accepted: a 1, then a digit from 2 to 9, then nine more digits.
        // The anchors reject any extra characters.
        String reg = "^((12[0-9])|(13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }

        // A leading '+' is taken as a three-character prefix such as "+86" and cut off, and the
        // rest is trimmed, so "+86 " before a valid number passes.
        if (phoneNumber.startsWith("+") && phoneNumber.length() > 3) {
            phoneNumber = phoneNumber.substring(3, phoneNumber.length()).trim();
        }
        return Pattern.compile(reg).matcher(phoneNumber).matches();
    }

    /**
     * 判断邮箱
     *
     * @param email
     * @return boolean
     */
    public static boolean isEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        return email
                .matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    }

    /**
     * 判断字符串是否为空（null 或长度为0）
     *
     * @param str
     * @return 如果str为空返回true 不为空返回false
     */
    public static boolean isEmpty(String str) {
        return str == null || TextUtils.isEmpty(str);
    }

    /**
     * 关键字高亮显示
     *
     * @param target 需要高亮的关键字
     * @param text   需要显示的文字
     * @return spannable 处理后的文字
     */
    public static SpannableStringBuilder highlight(String text, String target) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        CharacterStyle span;

        // The target is quoted before compiling, so characters such as '.' or '(' in it match as
        // literal text.
        Pattern p = Pattern.compile(Pattern.quote(target));
        Matcher m = p.matcher(text);
        // Only the first occurrence gets the common_green color. Later occurrences stay plain, and
        // text without target comes back unstyled.
        if (m.find()) {
            span = new ForegroundColorSpan(CommonLibApplication.getCommonLibApplicationContext().getResources().getColor(R.color.common_green));
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(28);
            spannable.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //Spannable.SPAN_EXCLUSIVE_EXCLUSIVE        前后都不包括。
        }
        return spannable;
    }

    /**
     * 从左到右从str中找到target，对找到的字符进行高亮显示
     *
     * @param str    需要匹配的字符串
     * @param target 待查找的字符
     * @return
     */
    public static SpannableStringBuilder highLight(String str, char target) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
        // The span runs from index 0 through the first target inclusive: for "ab:c" with ':' the
        // end is 2 + 1 = 3, so "ab:" is colored. If target is absent, nothing is styled.
        int firstIndex = str.indexOf(target);
        if(firstIndex!=-1) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
            spannableString.setSpan(colorSpan, 0, (firstIndex + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 方法描述：传入远程url(path路径)进行进一步处理返回真正的网络路径
     *
     * @param path
     * @return String
     */
    public static String getUrl(String path, String publicUrl) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }else{
            // The "http" test also covers "https". Other paths are appended to publicUrl with no
            // '/' added between them.
            if(path.startsWith("http")){
                return path;
            }
            return publicUrl + path;
        }
    }

    /**
     * 保留价格的整数部分
     *
     * @return
     */
    public static String getFormatPrice(String price) {
        // Truncates at the first '.' without rounding, so "12.99" becomes "12". A string without a
        // dot is returned as is.
        if (price.contains(".")) {
            int index = price.indexOf(".");
            price = price.substring(0, index);
        }
        return price;
    }

    /**
     * 保留价格的整数部分
     *
     * @return
     */
    public static String getCouponPrice(String price) {
        if (price.contains(".")) {
            int index = price.indexOf(".");
            price = price.substring(0, index);
        }
        return price;
    }


    public static String getPrice(String price) {
        return price;
    }

    /**
     * 获取日期月份字符串
     */
    public static String getMonthOrDay(int month) {
        String monthString;
        // 7 becomes "07", while 12 stays "12".
        if (month > 9) {
            monthString = "" + month;
        } else {
            monthString = "0" + month;
        }
        return monthString;
    }

    /**
     * 获取日期月份字符串
     */
    public static String getmonthOrDay(String date) {
        LogUtil.d("OkGo", "date================" + date);

        String month1 = null;
        String day = null;
        // Fewer than three '-' parts, or a non-numeric second or third part, makes the indexing or
        // Integer.valueOf throw. The first part passes through unchanged.
        String[] dates = date.split("-");
        String year1 = dates[0];

        month1 = dates[1];
        if(month1.startsWith("0")){
            month1 = month1.substring(1,month1.length());
        }

        day = dates[2];
        if(day.startsWith("0")){
            day = day.substring(1,day.length());
        }


        // The month is padded from its string with one leading zero removed, and the day from its
        // parsed int. A month of "7" or "07" gives "07", and a day of "5" gives "05".
        int month = Integer.valueOf(dates[1]);
        int day1 = Integer.valueOf(dates[2]);
        String monthString;
        String dayString;
        if (month > 9) {
            monthString = "" + month;
        } else {
            monthString = "0" + month1;
        }

        if (day1 > 9) {
            dayString = "" + day1;
        } else {
            dayString = "0" + day1;
        }

        return year1+"-"+monthString+"-"+dayString;
    }

    /**
     * 获取脱敏手机号
     * @param phone
     * @return
     */
    public static String getEncryptPhoneNumber(String phone){
        // Keeps characters 0–2 and 7–10 around four asterisks. A '+'-prefixed number passes
        // isPhone but fails the length check, so it yields "".
        if(isPhone(phone)&&phone.length()==11){
            return phone.substring(0,3)+"****"+phone.substring(7,11);
        }
        return "";
    }

    /**
     * 获取脱敏身份证号码
     *
     * @param IDCardNount
     * @return
     */
    public static String getEncryptIdCardNumber(String IDCardNount) {
        // The masked result keeps the 18-character length, 3 + 11 + 4. A 15-digit ID accepted by
        // isLegalId gives "".
        if (IDCardNount.length() != 18) {
            return "";
        }
        return IDCardNount.substring(0, 3) + "***********" + IDCardNount.substring(14, 18);
    }

    /**
     *   去除字符串中的电话号码
     * @param str
     * @return
     */
    public static  String getFormatString(String str){
        // The lookarounds stop a match from sitting inside a longer digit run. The alternatives
        // are an 11-digit mobile starting 1[2-9], the same with an 86 or 0086 prefix, 10 digits
        // starting with 0, and any 12 digits.
        String phone ="(?<!\\d)(?:(?:1[23456789]\\d{9})" +
                "|(?:861[23456789]\\d{9})" +
                "|(?:00861[23456789]\\d{9})" +
                "|(?:0[1023456789]\\d{8})"+
                "|(?:[1023456789]\\d{11}))"+
                "(?!\\d)";

        Pattern pattern = Pattern.compile(phone);
        System.out.println(str);
        LogUtil.d("StringUtil", "phone==" + str);
        Matcher matcher = pattern.matcher(str);
        List<String> sb = new ArrayList<>();
        while (matcher.find()){
            LogUtil.d("StringUtil", "matcher.group() phone==" + matcher.group());
            sb.add(matcher.group());
        }
        // Every match is pure digits, so replaceAll treats it literally and removes each
        // occurrence of it from str.
        if(sb!=null&&sb.size()>0){
            for(int i=0;i<sb.size();i++){
                str = str.replaceAll(sb.get(i),"");
            }
        }
        return str;
    }

    /**
     * 是否有效的身份证号
     *
     * @param id
     * @return
     */
    public static boolean isLegalId(String id) {
        id = id.toUpperCase();
        // Upper-casing lets a final lowercase x pass. Only the shape is checked: 15 digits, or 17
        // digits followed by a digit or X.
        boolean is15old = id.matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)");
        if (is15old) {
            return true;
        }
        return false;
    }

}
