/*
 * Gson-mapped attribute record carrying its Code, its Description and the code of its Parent.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Attribut {
    @SerializedName("Code")
    private String code;
    @SerializedName("Description")
    private String description;
    @SerializedName("Parent")
    private String parent;
}
