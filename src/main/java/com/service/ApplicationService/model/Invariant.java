package com.service.ApplicationService.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

// Price and stock of one variant of an article, with its attribute values
@Getter
@Setter
@AllArgsConstructor
public class Invariant {
    private String itemNo;
    private String variantCode;
    private float unitPriceHT;
    private float unitPriceTTC;
    private float stock;
    private List<ItemAttribut> attributes;
}
