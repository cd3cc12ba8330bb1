package com.cyvazo;

import java.util.ArrayList;
import java.util.List;

/**
 * A named list entry: a box (name and MAC without colons in value) or a resolution whose children
 * are its bitrates.
 */
public class Device {

    private String name;
    private String value;
    private List<Device> device = new ArrayList<>();

    public Device() {
    }

    public Device(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<Device> getDevice() {
        return device;
    }

    public void setDevice(List<Device> device) {
        this.device = device;
    }
}
