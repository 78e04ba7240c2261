/*
 * Serializable record mapping the JSON keys "lans", "url" and "url2" to public fields through
 * JsonKey.
 */
package com.cylalor.explore.module;

import java.io.Serializable;
import java.util.List;

import meta.JsonKey;

public class DetailLink implements Serializable {
    @JsonKey("lans")
    public List<String> lans;
    @JsonKey("url")
    public String url;
    @JsonKey("url2")
    public String url2;
}
