package com.service.ApplicationService.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.service.ApplicationService.model.technical.TechnicalArticle;
import lombok.Getter;
import lombok.Setter;

// An article as Business Central's items page gives it (without its etag), with its picture
@Getter
@Setter
@JsonIgnoreProperties("etagData")
public class EcomItem extends TechnicalArticle {
    private Picture picture;
}
