/*
 * Gson mapping for one article record read from JSON, where each @SerializedName binds a source
 * key to a field whose Java name often differs, such as itemNo onto no or Id onto referenceItem.
 * Gson writes the fields directly by reflection, so the getters and setters serve only code that
 * reads or edits the object afterwards. Numbers land in float or int fields, one flag in a
 * boolean, and everything else, both date fields included, stays as raw text with no parsing or
 * validation. The same annotations supply the key names when Gson serializes the object back out.
 */
package com.service.ApplicationService.model.technical;

import com.google.gson.annotations.SerializedName;

public class TechnicalArticle
{	
	/**
	 * OData annotation key carrying the record's entity tag, kept as an opaque string.
	 */
	@SerializedName("@odata.etag")
	private String etagData;
	
	/**
	 * Changing the annotation string breaks the mapping while renaming the Java field does not;
	 * here the JSON key itemNo fills no.
	 */
	@SerializedName("itemNo")
	private  String no;
	
	@SerializedName("Ecom_Category")
	private  String EcomCategory;
	
	@SerializedName("Name_EN")
	private  String nameEN;
	
	@SerializedName("Description_EN")
	private  String Description_EN;
	
	@SerializedName("Name_FR")
	private String nameFR;
	
	@SerializedName("Description_FR")
	private String Description_FR;
	
	@SerializedName("Name_DE")
	private  String nameDE;
	
	@SerializedName("Description_DE")
	private  String Description_DE;
	
	@SerializedName("Color_Code")
	private  String colorCode;
	
	@SerializedName("Color")
	private  String color;
	
	/**
	 * Key names differ from the fields: the origin country code lands in countryCode and the
	 * cultivation area code in regionCode.
	 */
	@SerializedName("Country_Region_of_Origin_Code")
	private  String countryCode;
	
	@SerializedName("Cultivation_Area_Code")
	private  String regionCode;
	
	/**
	 * Bundle_Code and Bundle are stored under volumeCode and volume, so searching the Java code
	 * for the JSON key by field name finds nothing.
	 */
	@SerializedName("Bundle_Code")
	private  String volumeCode;
	
	@SerializedName("Bundle")
	private  String volume;
	
	@SerializedName("Manufacturer_Code")
	private  String manufacturerCode;
	
	@SerializedName("Manufacturer_Name")
	private  String manufacturerName;
	
	@SerializedName("Item_Status_Code")
	private  String itemStatusCode;
	
	/**
	 * Price and rate fields are primitive floats, so a missing key leaves 0, which cannot be told
	 * apart from a real zero value.
	 */
	@SerializedName("Ecom_unit_price_HT")
	private  float UnitPriceHT;
	
	@SerializedName("VAT_Rate")
	private float VATRate;
	
	@SerializedName("Ecom_unit_price_TTC")
	private  float UnitPriceTTC;
	
	/**
	 * The JSON Id key fills referenceItem, not no; the two identifiers come from separate keys and
	 * are never compared here.
	 */
	@SerializedName("Id")
	private  String referenceItem;
	
	@SerializedName("Alcohol_Label_Percent")
	private float percentAlcoholLabel;
	
	@SerializedName("Gross_Weight")
	private  float grossWeight;
	
	@SerializedName("Net_Weight")
	private float netWeight;
	
	@SerializedName("Item_Category_Code")
	private  String itemCategoryCode;
	
	@SerializedName("KCWEIN_Prod_Group_Code")
	private  String prodGroupCode;
	
	/**
	 * Stock is a float rather than an int, so fractional quantities from the source are kept as
	 * read.
	 */
	@SerializedName("Stock")
	private  float stock;
	
	/**
	 * Timestamp kept as the raw JSON text; nothing here parses it or checks its format.
	 */
	@SerializedName("Last_modification_date_api")
	private String lastUpdateDate;
	
	@SerializedName("Year_Code")
	private  String yearCode;
	
	/**
	 * An int, so Gson rejects a fractional JSON number here with a syntax exception, while a
	 * missing key leaves 0.
	 */
	@SerializedName("MaxAllowedQty")
	private int maxAllowedQuantity;
	
	@SerializedName("Restriction")
	private  String restriction;
	
	@SerializedName("VATCode")
	private  String VATCode;
	
	/**
	 * Primitive boolean, so a missing key reads as false and cannot be told apart from an explicit
	 * false.
	 */
	@SerializedName("Perishable_Product")
	private boolean perishableProduct;
	
	/**
	 * Stored separately from lastUpdateDate; the two come from different source keys and nothing
	 * here reconciles them.
	 */
	@SerializedName("Last_DateTime_Modified")
	private String lastDateTimeModified;



	/**
	 * Accessors return the stored values untouched; Gson does not call them when reading, so logic
	 * added here would not run during deserialization.
	 */
	public String getEtagData() {
		return etagData;
	}

	public String getNo() {
		return no;
	}

	public String getEcomCategory() {
		return EcomCategory;
	}

	public String getNameEN() {
		return nameEN;
	}

	public String getDescription_EN() {
		return Description_EN;
	}

	public String getNameFR() {
		return nameFR;
	}

	public String getDescription_FR() {
		return Description_FR;
	}

	public String getNameDE() {
		return nameDE;
	}

	public String getDescription_DE() {
		return Description_DE;
	}

	public String getColorCode() {
		return colorCode;
	}

	public String getColor() {
		return color;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public String getVolumeCode() {
		return volumeCode;
	}

	public String getVolume() {
		return volume;
	}

	public String getManufacturerCode() {
		return manufacturerCode;
	}

	public String getManufacturerName() {
		return manufacturerName;
	}

	public String getItemStatusCode() {
		return itemStatusCode;
	}

	public float getUnitPriceHT() {
		return UnitPriceHT;
	}

	public float getVATRate() {
		return VATRate;
	}

	public float getUnitPriceTTC() {
		return UnitPriceTTC;
	}

	public String getReferenceItem() {
		return referenceItem;
	}

	public float getPercentAlcoholLabel() {
		return percentAlcoholLabel;
	}

	public float getGrossWeight() {
		return grossWeight;
	}

	public float getNetWeight() {
		return netWeight;
	}

	public String getItemCategoryCode() {
		return itemCategoryCode;
	}

	public String getProdGroupCode() {
		return prodGroupCode;
	}

	public float getStock() {
		return stock;
	}

	public String getLastUpdateDate() {
		return lastUpdateDate;
	}

	public String getYearCode() {
		return yearCode;
	}

	public int getMaxAllowedQuantity() {
		return maxAllowedQuantity;
	}

	public String getRestriction() {
		return restriction;
	}

	public String getVATCode() {
		return VATCode;
	}

	/**
	 * The boolean getter uses the is prefix, so bean-style tools see the property as
	 * perishableProduct.
	 */
	public boolean isPerishableProduct() {
		return perishableProduct;
	}

	public String getLastDateTimeModified() {
		return lastDateTimeModified;
	}

	/**
	 * Setters overwrite without checks, accepting null, empty or negative values as given.
	 */
	public void setEtagData(String etagData) {
		this.etagData = etagData;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setEcomCategory(String EcomCategory) {
		this.EcomCategory = EcomCategory;
	}

	public void setNameEN(String nameEN) {
		this.nameEN = nameEN;
	}

	public void setDescription_EN(String Description_EN) {
		this.Description_EN = Description_EN;
	}

	public void setNameFR(String nameFR) {
		this.nameFR = nameFR;
	}

	public void setDescription_FR(String Description_FR) {
		this.Description_FR = Description_FR;
	}

	public void setNameDE(String nameDE) {
		this.nameDE = nameDE;
	}

	public void setDescription_DE(String Description_DE) {
		this.Description_DE = Description_DE;
	}

	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public void setVolumeCode(String volumeCode) {
		this.volumeCode = volumeCode;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public void setManufacturerCode(String manufacturerCode) {
		this.manufacturerCode = manufacturerCode;
	}

	public void setManufacturerName(String manufacturerName) {
		this.manufacturerName = manufacturerName;
	}

	public void setItemStatusCode(String itemStatusCode) {
		this.itemStatusCode = itemStatusCode;
	}

	/**
	 * No setter keeps UnitPriceHT, VATRate and UnitPriceTTC consistent with one another; each is
	 * stored independently of the others.
	 */
	public void setUnitPriceHT(float UnitPriceHT) {
		this.UnitPriceHT = UnitPriceHT;
	}

	public void setVATRate(float VATRate) {
		this.VATRate = VATRate;
	}

	public void setUnitPriceTTC(float UnitPriceTTC) {
		this.UnitPriceTTC = UnitPriceTTC;
	}

	public void setReferenceItem(String referenceItem) {
		this.referenceItem = referenceItem;
	}

	public void setPercentAlcoholLabel(float percentAlcoholLabel) {
		this.percentAlcoholLabel = percentAlcoholLabel;
	}

	public void setGrossWeight(float grossWeight) {
		this.grossWeight = grossWeight;
	}

	public void setNetWeight(float netWeight) {
		this.netWeight = netWeight;
	}

	public void setItemCategoryCode(String itemCategoryCode) {
		this.itemCategoryCode = itemCategoryCode;
	}

	public void setProdGroupCode(String prodGroupCode) {
		this.prodGroupCode = prodGroupCode;
	}

	public void setStock(float stock) {
		this.stock = stock;
	}

	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public void setYearCode(String yearCode) {
		this.yearCode = yearCode;
	}

	/**
	 * Accepts any int, including zero or negative values.
	 */
	public void setMaxAllowedQuantity(int maxAllowedQuantity) {
		this.maxAllowedQuantity = maxAllowedQuantity;
	}

	public void setRestriction(String restriction) {
		this.restriction = restriction;
	}

	public void setVATCode(String VATCode) {
		this.VATCode = VATCode;
	}

	public void setPerishableProduct(boolean perishableProduct) {
		this.perishableProduct = perishableProduct;
	}

	public void setLastDateTimeModified(String lastDateTimeModified) {
		this.lastDateTimeModified = lastDateTimeModified;
	}
	
	
	
}
