/*
 * Plain data for one subtitle choice: name, link, source, encoding and country. encoding and
 * countryName have setters only, so nothing in this class reads them back.
 */
package com.titanx.videoplayerz.model;

public class Subtitles {
    private String name;
    /**
     * getLink_sub and setLink_sub follow this underscored name.
     */
    private String link_sub;
    private String encoding;
    private String sources;
    private String countryName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink_sub() {
        return link_sub;
    }

    public void setLink_sub(String link_sub) {
        this.link_sub = link_sub;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public String getSources() {
        return sources;
    }

    public void setSources(String sources) {
        this.sources = sources;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
