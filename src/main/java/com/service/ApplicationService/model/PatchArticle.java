package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;
import lombok.Getter;
import lombok.Setter;

// Body of PATCH /updateLink/{code}, sent as is to Business Central
@Getter
@Setter
public class PatchArticle {
    @SerializedName("WebShop_Link")
    private String webShopLink;
}
