package com.ralbedor.cheyoutianxia.data.bean;

/**
 * One row of the car detail list: shown name and value, and the key whose description
 * DescDetailActivity fetches.
 */
public class CarDetailBean {
    /**
     * Does not extend BaseBean. Each row is one name and value pair.
     */
    public String name;
    public String value;
    public String desc;
}
