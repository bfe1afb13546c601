/*
 * JAXB consults this registry when a context is built for this package, and each of the four
 * methods returns a new, empty instance of a request or result type.
 */
package com.example.soap.client;

import jakarta.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ConvertOfferToOrder createConvertOfferToOrder() {
        return new ConvertOfferToOrder();
    }

    public ConvertOfferToOrderResult createConvertOfferToOrderResult() {
        return new ConvertOfferToOrderResult();
    }

    public ReleaseOrder createReleaseOrder() {
        return new ReleaseOrder();
    }

    public ReleaseOrderResult createReleaseOrderResult() {
        return new ReleaseOrderResult();
    }
}
