/*
 * Builds Business Central OData URLs for articles, their variants, attributes and pictures, and
 * hands them to ArticleComponent with the shared credentials. List reads add $top/$skip paging
 * and, where asked, a $filter; text is escaped as an OData string literal and URL-encoded. Each
 * article read goes through withPictures or addPicture, so every article costs one extra picture
 * request. Each variant read goes through invariants, which makes one extra attribute request per
 * variant and assembles Invariant objects.
 */
package com.service.ApplicationService.service;

import com.service.ApplicationService.component.ArticleComponent;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.EcomItem;
import com.service.ApplicationService.model.EcomItemInvariant;
import com.service.ApplicationService.model.Invariant;
import com.service.ApplicationService.model.PatchArticle;
import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.utils.HttpRequest;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class ArticleService {

    @Autowired
    private final ArticleComponent articleComponent;
    @Autowired
    private final AuthConfiguration authConfiguration;

    @Value(value = "${api.base_url}")
    private String baseUrl;

    @Value(value = "${api.resource.items}")
    private String itemsResource;

    @Value(value = "${api.resource.item_variants}")
    private String itemVariantsResource;

    @Value(value = "${api.resource.item_variant_attributes}")
    private String itemVariantAttributesResource;

    @Value(value = "${api.resource.picture}")
    private String pictureResource;

    public ArticleService(ArticleComponent articleComponent, AuthConfiguration authConfiguration) {
        this.articleComponent = articleComponent;
        this.authConfiguration = authConfiguration;
    }

    /**
     * The offset and size are passed straight to OData paging, for example offset 3 and size 3
     * give "?$top=3&$skip=3".
     */
    public List<EcomItem> getArticles(int offset, int size, HttpServletRequest request) {
        return withPictures(page(itemsResource, offset, size), request);
    }

    public List<EcomItem> findArticleByCategorie(int offset, int size, String code, HttpServletRequest request) {
        return withPictures(page(itemsResource, offset, size) + "&$filter=Ecom_Category%20eq%20'" + odataLiteral(code) + "'", request);
    }

    public List<EcomItem> findArticleByManufacture(int offset, int size, String code, HttpServletRequest request) {
        return withPictures(page(itemsResource, offset, size) + "&$filter=Manufacturer_Code%20eq%20'" + odataLiteral(code) + "'", request);
    }

    public List<EcomItem> findArticleByLastDateTimeModfied(int offset, int size, String startDate, String endDate, String category, HttpServletRequest request) {
        return withPictures(page(itemsResource, offset, size) + "&$filter=" + dateFilter(startDate, endDate, category), request);
    }

    /**
     * Looks up by filter rather than by key, so an unknown number gives null, and no picture
     * request is made for it.
     */
    public EcomItem findArticleByNo(String num, HttpServletRequest request) {
        EcomItem ecomItem = articleComponent.fetchItemByNum(this.baseUrl + this.itemsResource
                + "?$filter=itemNo%20eq%20'" + odataLiteral(num) + "'", authConfiguration);
        if (ecomItem != null) {
            addPicture(ecomItem, request);
        }
        return ecomItem;
    }

    public byte[] getPicture(String idPicture) throws IOException {
        // Addresses the picture by key and asks for its /Content stream, so the bytes come back
        // raw rather than as JSON.
        return articleComponent.fetchImage(this.baseUrl + this.pictureResource + "(Id='" + odataLiteral(idPicture) + "')/Content", authConfiguration);
    }

    public List<Invariant> getListInvariant(int offset, int size) {
        return invariants(page(itemVariantsResource, offset, size));
    }

    public List<Invariant> getListInvariantByNo(int offset, int size, String num) {
        return invariants(page(itemVariantsResource, offset, size) + "&$filter=Item_No%20eq%20'" + odataLiteral(num) + "'");
    }

    public List<Invariant> getListInvariantByStartAndEndDate(int offset, int size, String startDate, String endDate, String category) {
        return invariants(page(itemVariantsResource, offset, size) + "&$filter=" + dateFilter(startDate, endDate, category));
    }

    public HttpResponse updateLinkArticle(PatchArticle patchArticle, String code) {
        // Uses key syntax, for example Ecom_Items(itemNo='1000'), so the PATCH goes to exactly one
        // record.
        return articleComponent.updateLinkArticle(this.baseUrl + this.itemsResource + "(itemNo='" + odataLiteral(code) + "')", authConfiguration, patchArticle);
    }

    private List<EcomItem> withPictures(String url, HttpServletRequest request) {
        // A null result from fetchItems is treated as an empty page, so the picture loop and the
        // caller never see null.
        List<EcomItem> ecomItems = Optional.ofNullable(articleComponent.fetchItems(url, authConfiguration)).orElse(Collections.emptyList());
        ecomItems.forEach(ecomItem -> addPicture(ecomItem, request));
        return ecomItems;
    }

    private void addPicture(EcomItem ecomItem, HttpServletRequest request) {
        // Each article's picture is found by filtering the picture resource with the article's
        // referenceItem.
        ecomItem.setPicture(articleComponent.getPicture(this.baseUrl + this.pictureResource
                + "?$filter=Id%20eq%20'" + odataLiteral(ecomItem.getReferenceItem()) + "'", ecomItem, authConfiguration, request));
    }

    private List<Invariant> invariants(String url) {
        // A null variant list is treated as empty; the result comes from Stream.toList() and so
        // cannot be modified.
        List<EcomItemInvariant> variants = Optional.ofNullable(articleComponent.fetchVariantItems(url, authConfiguration)).orElse(Collections.emptyList());
        return variants.stream().map(variant -> new Invariant(variant.getItemNo(), variant.getCode(),
                variant.getUnitPriceHT(), variant.getUnitPriceTTC(), variant.getStock(),
                Optional.ofNullable(articleComponent.fetchVariantItemAttributes(this.baseUrl + this.itemVariantAttributesResource
                        + "?$filter=Item_No%20eq%20'" + odataLiteral(variant.getItemNo()) + "'%20and%20Variant_Code%20eq%20'"
                        + odataLiteral(variant.getCode()) + "'", authConfiguration)).orElse(Collections.emptyList()))).toList();
    }

    /**
     * Adds $top before $skip; later filters are appended with "&", so the "?" here is the only one
     * in the URL.
     */
    private String page(String resource, int offset, int size) {
        return this.baseUrl + resource + "?$top=" + size + "&$skip=" + offset;
    }

    private static String dateFilter(String startDate, String endDate, String category) {
        // Covers whole days, from midnight UTC of startDate to 23:59:59 UTC of endDate; for
        // 2024-05-01 and 2024-12-31 this gives ge 2024-05-01T00:00:00Z and le
        // 2024-12-31T23:59:59Z.
        String filter = "Last_DateTime_Modified%20ge%20" + startDate + "T00:00:00Z%20and%20Last_DateTime_Modified%20le%20" + endDate + "T23:59:59Z";
        // A null category is checked before odataLiteral is called, because odataLiteral fails on
        // null.
        return category == null ? filter : filter + "%20and%20Ecom_Category%20eq%20'" + odataLiteral(category) + "'";
    }

    private static String odataLiteral(String value) {
        // Doubles single quotes as OData string literals require, so O'Neil becomes O''Neil, then
        // URL-encodes the result; a null value throws.
        return HttpRequest.encodeURL(value.replace("'", "''"));
    }
}
