/*
 * An InputFilter that accepts or rejects each inserted chunk of text as a whole, using a regular
 * expression. In INCLUDE mode, text containing a match is kept and anything else is dropped;
 * EXCLUDE mode reverses this. Returning null tells Android to keep the input, and returning ""
 * replaces it with nothing. An empty or invalid custom expression falls back to the default, which
 * accepts only letters, digits, CJK ideographs, punctuation and curly quotes.
 */
package com.pelrevan.utils.string;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * @ClassName: RegexInputFilter
 * @Description: 正则字符过滤
 */
public class RegexInputFilter implements InputFilter {
    /** 默认的过滤正则表达式 **/
    private String regex = "^[A-Za-z\\d\\u4E00-\\u9FA5\\p{P}‘’“”]+$";

    /** 过滤正则表达式对应的pattern **/
    private Pattern pattern = null;

    /** 过滤模式 默认为包含 **/
    private FilterMode mode = FilterMode.INCLUDE;

    /**
     * 默认的构造函数
     */
    public RegexInputFilter () {
        // Case-insensitive flags apply to both the default and custom patterns.
        pattern = Pattern.compile(regex, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    }

    /**
     * 自定义过滤的构造函数
     * @param regex 正则表达式
     * @param mode  过滤模式
     */
    public RegexInputFilter (String regex, FilterMode mode) {
        // The given mode is kept even when the expression falls back to the default.
        this.mode = mode;
        if (StringUtils.isEmpty(regex)) {
            pattern = Pattern.compile(this.regex, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            return;
        }

        try {
            pattern = Pattern.compile(regex, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            // The regex field is updated only after compilation succeeds, so it always matches the
            // compiled pattern.
            this.regex = regex;
        } catch (PatternSyntaxException pse) {
            pse.printStackTrace();
            pattern = Pattern.compile(this.regex, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
            int dend) {
        // The whole source sequence is tested; start, end and dest are not used. With the default
        // pattern, "a!" matches, while "a$" does not, because $ is a symbol rather than
        // punctuation.
        Matcher matcher = pattern.matcher(source);
        if (matcher.find()) {
            if (mode == FilterMode.EXCLUDE) {
                return "";
            } else {
                return null;
            }
        } else if (mode == FilterMode.EXCLUDE) {
            return null;
        }
        // A deletion has an empty source that never matches the default pattern, but replacing
        // empty text with "" still lets the deletion through.
        return "";
    }

    /**
     * @ClassName: RegexInputFilter.FilterMode
     * @Description: 过滤器模式
     */
    public enum FilterMode {
        /** 包含 **/
        INCLUDE,

        /** 排除 **/
        EXCLUDE;
    }
}
