/*
 * Two string helpers: getFirstLetter yields the uppercase first character when it is an ASCII
 * letter, and getPingYin rewrites Chinese characters as lowercase pinyin without tone marks,
 * leaving everything else untouched. Chained, getFirstLetter(getPingYin("北京")) gives "B", while a
 * string starting with a digit gives "".
 */
package com.jalvomex.myapplication.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    //取到字符串的首字母（仅限英文字母，其他返回空串）
    public static String getFirstLetter(String china){
        // Only the first character is tested, so "abc" gives "A" and "1ab" gives ""; an empty
        // string throws from substring.
        String letter = china.substring(0,1);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        Matcher matcher = pattern.matcher(letter);
        if(matcher.matches()){
            return letter.toUpperCase();
        }
        else{
            return "";
        }
    }

    //汉字转化为拼音（只转化中文，其他不转）
    public static String getPingYin(String src) {
        char[] chars = null;
        chars = src.toCharArray();
        String[] pinyinArray = new String[chars.length];
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        // Lowercase with no tone numbers, so "中" becomes "zhong" rather than "zhong1".
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        int length = chars.length;
        String result = "";
        try {
            for (int i = 0; i < length; i++) {
                // The range covers the basic CJK Unified Ideographs block; other characters,
                // including Chinese punctuation, are appended as they are.
                if (java.lang.Character.toString(chars[i]).matches(
                        "[\\u4E00-\\u9FA5]+")) {
                    // With WITH_V, ü is written as v, so "绿" becomes "lv". Only the first reading
                    // of a character with several readings is used.
                    // A character the library has no reading for is copied unchanged.
                    pinyinArray = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
                    result += pinyinArray != null ? pinyinArray[0] : java.lang.Character.toString(chars[i]);
                } else
                    result += java.lang.Character.toString(chars[i]);
            }
            return result;
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return result;
    }
}
