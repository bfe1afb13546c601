/*
 * Reads and writes sales order headers and lines held by a remote OData service, through
 * OrderComponent. Read methods add $top/$skip paging and an optional $filter on a header or line
 * field, escape caller values with odataLiteral, and turn a null result into an empty list; the
 * single-header lookup is the exception and returns the component's result directly. Header writes
 * copy fields from a DTO into a fresh OrderHeader. Line creation posts each line separately and
 * collects the responses in input order. Headers and lines use separate configured resource paths
 * under the same base URL.
 */
package com.service.ApplicationService.service;

import com.service.ApplicationService.component.OrderComponent;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.OrderHeader;
import com.service.ApplicationService.model.OrderLine;
import com.service.ApplicationService.model.dto.OrderHeaderDto;
import com.service.ApplicationService.model.dto.OrderHeaderUpdateDto;
import com.service.ApplicationService.model.dto.OrderLineDto;
import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.utils.HttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class OrderService {

    @Autowired
    private final OrderComponent orderComponent;
    @Autowired
    private final AuthConfiguration authConfiguration;
    @Value(value = "${api.base_url}")
    private String baseUrl;
    @Value(value = "${api.resource.orderHeaderPath}")
    private String pathListOrderHeader;

    @Value(value = "${api.resource.orderLinePath}")
    private String pathListOrderLine;

    /**
     * Shared by all instances; it records only the outcome of each order-line POST.
     */
    private static final Logger logger = LoggerFactory.getLogger(OrderService.class);


    public OrderService(OrderComponent orderComponent, AuthConfiguration authConfiguration) {
        this.orderComponent = orderComponent;
        this.authConfiguration = authConfiguration;
    }

    /**
     * For offset 50 and size 25 the query is "?$top=25&$skip=50"; a null reply becomes an empty
     * list.
     */
    public List<OrderHeader> getListOrderHeaderService(final int offset, final int size) {
        List<OrderHeader> orderHeaderList = this.orderComponent.getListOrdersHeader(this.baseUrl + this.pathListOrderHeader
                + "?$top=" + size + "&$skip=" + offset, authConfiguration);
        return Optional.ofNullable(orderHeaderList).orElse(Collections.emptyList());
    }

    /**
     * Matches on No, sends no paging parameters, and returns the component's result without a null
     * check.
     */
    public OrderHeader getOrderHeaderServiceByNo(final String no) {

        return this.orderComponent.findOrderHeaderByNo(this.baseUrl + this.pathListOrderHeader
                + "?$filter=No%20eq%20" + "'" + odataLiteral(no) + "'", authConfiguration);
    }

    /**
     * Filters on Sell_to_Customer_No, with the value escaped, so "C'1" is sent as 'C''1'.
     */
    public List<OrderHeader> fetchListOrderHeaderByCustomerId(final String customerId, final int offset, final int size) {
        List<OrderHeader> orderHeaderList = this.orderComponent.getListOrdersHeader(this.baseUrl + this.pathListOrderHeader
                + "?$top=" + size + "&$skip=" + offset + "&$filter=Sell_to_Customer_No%20eq%20" + "'" + odataLiteral(customerId) + "'", authConfiguration);
        return Optional.ofNullable(orderHeaderList).orElse(Collections.emptyList());
    }

    /**
     * Uses the same paging and null handling, filtered on External_Document_No.
     */
    public List<OrderHeader> fetchListOrderHeaderByExternalDocument(final String externalDocument, final int offset, final int size) {

        List<OrderHeader> orderHeaderList = this.orderComponent.getListOrdersHeader(this.baseUrl + this.pathListOrderHeader
                + "?$top=" + size + "&$skip=" + offset + "&$filter=External_Document_No%20eq%20" + "'" + odataLiteral(externalDocument) + "'", authConfiguration);
        return Optional.ofNullable(orderHeaderList).orElse(Collections.emptyList());
    }

    /**
     * Copies sixteen DTO fields into a new OrderHeader, including customer, document type and
     * campaign number; any header field not listed keeps its default. The component's
     * ResponseEntity is returned unchanged.
     */
    public ResponseEntity<?> createOrderHeader(final OrderHeaderDto orderHeaderDto) {
        OrderHeader orderHeader = new OrderHeader();
        orderHeader.setCustomerId(orderHeaderDto.getCustomerId());
        orderHeader.setDocumentType(orderHeaderDto.getDocumentType());
        orderHeader.setExternalDocumentNumber(orderHeaderDto.getExternalDocumentNumber());
        orderHeader.setReference(orderHeaderDto.getReference());
        orderHeader.setCompaignNumber(orderHeaderDto.getCompaignNumber());
        orderHeader.setShipmentDate(orderHeaderDto.getShipmentDate());
        orderHeader.setRequestedDeliveryDate(orderHeaderDto.getRequestedDeliveryDate());
        orderHeader.setDeliveryAdvice(orderHeaderDto.getDeliveryAdvice());
        orderHeader.setDeliveryNotice(orderHeaderDto.getDeliveryNotice());
        orderHeader.setWebOrder(orderHeaderDto.getWebOrder());
        orderHeader.setWebOrderType(orderHeaderDto.getWebOrderType());
        orderHeader.setWebPaymentStatus(orderHeaderDto.getWebPaymentStatus());
        orderHeader.setWebPaymentId(orderHeaderDto.getWebPaymentId());
        orderHeader.setDeliveryAdvicePhoneNo(orderHeaderDto.getDeliveryAdvicePhoneNo());
        orderHeader.setShipToCode(orderHeaderDto.getShipToCode());
        orderHeader.setShipmentMethodCode(orderHeaderDto.getShipmentMethodCode());

        return this.orderComponent.createOrderHeader(this.baseUrl + this.pathListOrderHeader, authConfiguration,
                orderHeader);
    }

    /**
     * Copies only eleven fields; customer, campaign number, web order flag and web order type are
     * left out, and the document type goes in the key instead. The header is addressed as
     * (No='...',Document_Type='...'), with both parts escaped, so both parts of the key are needed
     * to reach the right header.
     */
    public HttpResponse updateOrderHeader(final OrderHeaderUpdateDto orderHeaderUpdateDto, final String idOrderHeader, final String documentType) {
        OrderHeader orderHeader = new OrderHeader();

        orderHeader.setShipmentDate(orderHeaderUpdateDto.getShipmentDate());
        orderHeader.setExternalDocumentNumber(orderHeaderUpdateDto.getExternalDocumentNumber());
        orderHeader.setReference(orderHeaderUpdateDto.getReference());
        orderHeader.setRequestedDeliveryDate(orderHeaderUpdateDto.getRequestedDeliveryDate());
        orderHeader.setDeliveryAdvice(orderHeaderUpdateDto.getDeliveryAdvice());
        orderHeader.setDeliveryNotice(orderHeaderUpdateDto.getDeliveryNotice());
        orderHeader.setWebPaymentStatus(orderHeaderUpdateDto.getWebPaymentStatus());
        orderHeader.setWebPaymentId(orderHeaderUpdateDto.getWebPaymentId());
        orderHeader.setDeliveryAdvicePhoneNo(orderHeaderUpdateDto.getDeliveryAdvicePhoneNo());
        orderHeader.setShipToCode(orderHeaderUpdateDto.getShipToCode());
        orderHeader.setShipmentMethodCode(orderHeaderUpdateDto.getShipmentMethodCode());
        return this.orderComponent.updateOrderHeader(this.baseUrl +
                this.pathListOrderHeader + "(No='" + odataLiteral(idOrderHeader) + "',Document_Type='" + odataLiteral(documentType) + "')", authConfiguration, orderHeader);
    }

    /**
     * Posts lines one at a time in list order, each as its own request, and logs and collects
     * every response, so the returned list lines up index by index with the input. An empty input
     * returns an empty list and sends no requests.
     */
    public List<ResponseEntity<?>> createOrderLinesService(final List<OrderLineDto> orderLineDto) {
        List<ResponseEntity<?>> responseEntities = new ArrayList<>();
        orderLineDto.forEach(orderLine -> {
            // A quantity or unit price of zero is replaced by null on the caller's own DTO before
            // sending, so the line goes out with null rather than zero in that field; null values
            // are left alone.
            if (orderLine.getQuantity() != null) {
                if (orderLine.getQuantity().floatValue() == 0f) {
                    orderLine.setQuantity(null);
                }
            }

            if (orderLine.getUnitPrice() != null) {
                if (orderLine.getUnitPrice().floatValue() == 0f) {
                    orderLine.setUnitPrice(null);
                }
            }

            ResponseEntity<?> response = this.orderComponent.createOrderLines(this.baseUrl + this.pathListOrderLine,
                    authConfiguration, orderLine);
            logger.info("POST /order/line - Status: {}, Message: {}", response.getStatusCode(), response.getBody());
            responseEntities.add(response);
        });
        return responseEntities;
    }

    /**
     * Pages through all order lines with no filter; a null reply becomes an empty list.
     */
    public List<OrderLine> getLineOrders(final int offset, final int size) {
        List<OrderLine> lineOrders = this.orderComponent.fetchOrderLine(this.baseUrl + this.pathListOrderLine
                + "?$top=" + size + "&$skip=" + offset, authConfiguration);
        if (lineOrders == null) {
            return Collections.emptyList();
        }
        return lineOrders;
    }

    /**
     * Filters on Document_No, so idOrder "SO1" with size 10 and offset 0 gives
     * "?$filter=Document_No%20eq%20'SO1'&$top=10&$skip=0".
     */
    public List<OrderLine> getLineOrdersByIdOrder(final int offset, final int size, final String idOrder) {
        List<OrderLine> lineOrders = this.orderComponent.fetchOrderLine(this.baseUrl + this.pathListOrderLine
                + "?$filter=Document_No%20eq%20" + "'" + odataLiteral(idOrder) + "'&$top=" + size + "&$skip=" + offset, authConfiguration);
        if (lineOrders == null) {
            return Collections.emptyList();
        }
        return lineOrders;
    }

    /**
     * Works like getLineOrdersByIdOrder, but matches the value against Document_Type instead of
     * Document_No.
     */
    public List<OrderLine> getLineOrdersByDocument(final int offset, final int size, final String document) {

        List<OrderLine> lineOrders = this.orderComponent.fetchOrderLine(this.baseUrl + this.pathListOrderLine
                + "?$filter=Document_Type%20eq%20" + "'" + odataLiteral(document) + "'&$top=" + size + "&$skip=" + offset, authConfiguration);
        if (lineOrders == null) {
            return Collections.emptyList();
        }
        return lineOrders;
    }

    /**
     * Doubles single quotes before HttpRequest.encodeURL so the value stays one literal. A null
     * value throws NullPointerException, and this includes a null key part in updateOrderHeader.
     */
    private static String odataLiteral(String value) {
        return HttpRequest.encodeURL(value.replace("'", "''"));
    }

}
