/*
 * An immutable holder of one carousel name, read back through getCarousel_name.
 */
package com.evbenia.layout.bean;

public class AddDataInfo {
    private final String carousel_name;

    public AddDataInfo(String carousel_name) {
        this.carousel_name = carousel_name;
    }

    public String getCarousel_name() {
        return carousel_name;
    }
}
