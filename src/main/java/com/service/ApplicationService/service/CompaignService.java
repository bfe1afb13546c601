/*
 * Builds the list of campaigns that are still running today and fills in each campaign's article
 * lines. A paged request fetches the campaign headers, then one more request per campaign fetches
 * its details by sales code. A page of n campaigns therefore costs n plus one remote calls, all
 * using the same base URL and authentication settings.
 */
package com.service.ApplicationService.service;

import com.service.ApplicationService.component.CompaignComponent;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.Compaign;
import com.service.ApplicationService.model.CompaignDetail;

import jakarta.servlet.http.HttpServletRequest;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class CompaignService {

    @Autowired
    private final CompaignComponent compaignComponent;
    @Autowired
    private final AuthConfiguration authConfiguration;

    @Value(value = "${api.base_url}")
    private String baseUrl;

    @Value(value = "${api.resource.list_compaign}")
    private String listCompaign;

    @Value(value = "${api.resource.list_compaign_detail}")
    private String listCompaignDetail;

    public CompaignService(CompaignComponent compaignComponent, AuthConfiguration authConfiguration) {
        this.compaignComponent = compaignComponent;
        this.authConfiguration = authConfiguration;
    }

    public List<Compaign> getCompaignService(int offset, int size, HttpServletRequest request) {

        // Today's date, formatted as year-month-day, is the cut-off: only campaigns whose
        // Ending_Date is on or after it are requested.
        LocalDate currentDate = LocalDate.now();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        // Format the date as a string
        String formattedDate = currentDate.format(formatter);

        // A null reply from the component becomes an empty list, so the detail loop below simply
        // does nothing. For size 10 and offset 20 the query starts "?$top=10&$skip=20".
        List<Compaign> compaigns = Optional.ofNullable(this.compaignComponent.getListCompaign(this.baseUrl + this.listCompaign
                + "?$top=" + size + "&$skip=" + offset + "&$filter=Ending_Date%20ge%20" + formattedDate,
                authConfiguration)).orElse(Collections.emptyList());

        // The stream runs for its side effect: each campaign object in compaigns gets its details
        // set in place, and the mapped list is discarded, so the original list is what gets
        // returned.
        compaigns.stream().map(c -> {
            List<CompaignDetail> compaignDetailList = this.compaignComponent.getListCompaignDetail(
                    this.baseUrl + this.listCompaignDetail
                            + "?$filter=Sales_Code%20eq%20'" + c.getIdCompaign() + "'",
                    authConfiguration);
            c.setArticles(compaignDetailList);
            return c;
        }).toList();

        return compaigns;
    }
}
