/*
 * JAXB request body for ReleaseOrder, carrying one order number.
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
@XmlRootElement(name = "ReleaseOrder")
public class ReleaseOrder {
    /**
     * As with offerNo, required shapes only a generated schema, so a null orderNo is omitted.
     */
    @XmlElement(name = "orderNo", required = true)
    private String orderNo;
}
