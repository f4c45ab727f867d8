/*
 * Carries one entry with a boxed id that may be null, a label and a list of Config values, exposed
 * both as public fields and through getters and setters.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.user;

import java.util.List;

public class Unsubscribes {
    public Integer id;
    public String label;
    public List<Config> configs;

    public List<Config> getConfigs() {
        return configs;
    }

    public void setConfigs(List<Config> configs) {
        this.configs = configs;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
