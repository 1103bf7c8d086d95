/*
 * Holds a single name string for one record; despite the class name, it keeps no number, amount or
 * status.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 积分记录
 */
public class Order implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Order{" +
                "name='" + name + '\'' +
                '}';
    }
}
