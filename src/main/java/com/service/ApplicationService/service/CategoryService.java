/*
 * Fetches paged categories or attributes from a configured remote resource by building OData-style
 * query URLs and handing them, with the auth configuration, to CategoryComponent. The child
 * variants add a parent-code filter, escaping the code through odataLiteral first. Every method
 * swaps a null result for an empty list, so callers always get a non-null list.
 */
package com.service.ApplicationService.service;

import com.service.ApplicationService.component.CategoryComponent;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.Attribut;
import com.service.ApplicationService.model.Category;
import com.service.ApplicationService.utils.HttpRequest;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class CategoryService {

    @Autowired
    private final CategoryComponent categoryComponent;
    @Autowired
    private final AuthConfiguration authConfiguration;

    /**
     * Joined directly to categoryResource with no separator added, so any slash must come from the
     * configured values.
     */
    @Value(value = "${api.base_url}")
    private String baseUrl;

    @Value(value = "${api.resource.category}")
    private String categoryResource;


    public CategoryService(CategoryComponent categoryComponent, AuthConfiguration authConfiguration) {
        this.categoryComponent = categoryComponent;
        this.authConfiguration = authConfiguration;
    }

    /**
     * size maps to $top and offset to $skip; for example, offset 20 and size 10 give
     * "?$top=10&$skip=20", which is the third page of ten.
     */
    public List<Category> getCategoriesService(int offset, int size) {
        List<Category> categoryList = categoryComponent.getCategories(this.baseUrl + this.categoryResource
                + "?$top=" + size + "&$skip=" + offset + "&$filter=Type%20eq%20'Category'", authConfiguration);
        return Optional.ofNullable(categoryList).orElse(Collections.emptyList());
    }

    public List<Attribut> getAttributsService(int offset, int size) {
        List<Attribut> attributList = categoryComponent.getAttributes(this.baseUrl + this.categoryResource
                + "?$top=" + size + "&$skip=" + offset + "&$filter=Type%20eq%20'Attribut'", authConfiguration);
        return Optional.ofNullable(attributList).orElse(Collections.emptyList());
    }

    /**
     * Filters on Type and Parent together, so only categories whose parent equals code are
     * returned.
     */
    public List<Category> getCategoryChild(String code, int offset, int size) {
        List<Category> categoryList = categoryComponent.getCategories(this.baseUrl + this.categoryResource
                + "?$top=" + size + "&$skip=" + offset + "&$filter=Type%20eq%20'Category'%20and%20Parent%20eq%20'"+odataLiteral(code)+"'", authConfiguration);
        return Optional.ofNullable(categoryList).orElse(Collections.emptyList());
    }

    public List<Attribut> getAttributChild(String code, int offset, int size) {
        List<Attribut> attributList = categoryComponent.getAttributes(this.baseUrl + this.categoryResource
                + "?$top=" + size + "&$skip=" + offset + "&$filter=Type%20eq%20'Attribut'%20and%20Parent%20eq%20'"+odataLiteral(code)+"'", authConfiguration);
        return Optional.ofNullable(attributList).orElse(Collections.emptyList());

    }

    /**
     * Doubling each quote keeps it from closing the literal, so O'Neil becomes O''Neil before
     * HttpRequest.encodeURL runs; a null value throws NullPointerException here.
     */
    private static String odataLiteral(String value) {
        return HttpRequest.encodeURL(value.replace("'", "''"));
    }
}
