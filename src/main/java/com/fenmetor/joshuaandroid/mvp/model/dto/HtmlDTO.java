package com.fenmetor.joshuaandroid.mvp.model.dto;

/**
 * An html result of the backend, as HtmlDeserializer reads it.
 */
public class HtmlDTO {
    private String html;

    /**
     * HtmlDeserializer fills the field through this setter.
     */
    public void setHtml(String html) {
        this.html = html;
    }
}
