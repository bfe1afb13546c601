/*
 * Picture metadata read from Id and Content_Type; linkUrl has no serialized name and is set
 * outside this class.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Picture {
    @SerializedName("Id")
    private String id;
    @SerializedName("Content_Type")
    private String contentType;
    private String linkUrl;
}
