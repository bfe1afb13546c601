package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EcomItem {
    @SerializedName("itemNo")
    private String no;
    @SerializedName("Ecom_Category")
    private String EcomCategory;
    @SerializedName("Name_EN")
    private String nameEN;
    @SerializedName("Description_EN")
    private String Description_EN;
    @SerializedName("Name_FR")
    private String nameFR;
    @SerializedName("Description_FR")
    private String Description_FR;
    @SerializedName("Name_DE")
    private String nameDE;
    @SerializedName("Description_DE")
    private String Description_DE;
    @SerializedName("Color_Code")
    private String colorCode;
    @SerializedName("Color")
    private String color;
    @SerializedName("Country_Region_of_Origin_Code")
    private String countryCode;
    @SerializedName("Cultivation_Area_Code")
    private String regionCode;
    @SerializedName("Bundle_Code")
    private String volumeCode;
    @SerializedName("Bundle")
    private String volume;
    @SerializedName("Manufacturer_Code")
    private String manufacturerCode;
    @SerializedName("Manufacturer_Name")
    private String manufacturerName;
    @SerializedName("Item_Status_Code")
    private String itemStatusCode;
    @SerializedName("Ecom_unit_price_HT")
    private float UnitPriceHT;
    @SerializedName("VAT_Rate")
    private float VATRate;
    @SerializedName("Ecom_unit_price_TTC")
    private float UnitPriceTTC;
    @SerializedName("Id")
    private String referenceItem;
    @SerializedName("Alcohol_Label_Percent")
    private float percentAlcoholLabel;
    @SerializedName("Gross_Weight")
    private float grossWeight;
    @SerializedName("Net_Weight")
    private float netWeight;
    @SerializedName("Item_Category_Code")
    private String itemCategoryCode;
    @SerializedName("KCWEIN_Prod_Group_Code")
    private String prodGroupCode;
    @SerializedName("Stock")
    private float stock;
    @SerializedName("Last_modification_date_api")
    private String lastUpdateDate;
    @SerializedName("Year_Code")
    private String yearCode;
    @SerializedName("MaxAllowedQty")
    private int maxAllowedQuantity;
    @SerializedName("Restriction")
    private String restriction;
    @SerializedName("VATCode")
    private String VATCode;
    @SerializedName("Perishable_Product")
    private boolean perishableProduct;
    @SerializedName("Last_DateTime_Modified")
    private String lastDateTimeModified;
    private Picture picture;
}
