/*
 * Three-level nested data holder: named SeanBean entries hold named TwoBean entries, which hold
 * ThirdBean entries carrying one string each.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage.adapter;

import java.util.List;

public class bean {

    public List<SeanBean> seanBean;

    public class SeanBean {
        public String name;
        public List<TwoBean> twoBeans;

        public class TwoBean{
            public String name;
            public List<ThirdBean>  thirdBeans;
            public class ThirdBean{
                public String www;
            }
        }
    }
}
