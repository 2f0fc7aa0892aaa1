package com.ralvanix.assist.data.model;

/**
 * One localised text: the value shown for a key (a cache type name) in a language.
 */
public class MulteLanguageConfig {
    public Long id;
    public String language;
    public String key;
    public String value;

    public MulteLanguageConfig() {
    }

    public MulteLanguageConfig(Long id, String language, String key, String value) {
        this.id = id;
        this.language = language;
        this.key = key;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
