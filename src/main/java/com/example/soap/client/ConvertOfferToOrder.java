/*
 * JAXB request body for ConvertOfferToOrder, carrying one offer number.
 */
package com.example.soap.client;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ConvertOfferToOrder")
public class ConvertOfferToOrder {
    /**
     * The required flag only marks the element in a generated schema, so a null offerNo is left
     * out when marshalled.
     */
    @XmlElement(name = "offerNo", required = true)
    private String offerNo;
}
