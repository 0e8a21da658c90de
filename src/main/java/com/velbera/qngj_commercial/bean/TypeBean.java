/*
 * A list of named entries, each with a string list ddd.
 */
package com.velbera.qngj_commercial.bean;

import java.util.List;

public class TypeBean {
    public List<TypeChildBean> type;

    public static class TypeChildBean {
        public String name;
        public List<String> ddd;
    }
}
