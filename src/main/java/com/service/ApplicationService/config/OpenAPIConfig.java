/*
 * Registers a Spring-managed OpenAPI object whose info section (title, version, HTML description,
 * contact details and custom extensions) supplies the metadata shown in the generated API
 * documentation.
 */
package com.service.ApplicationService.config;

import io.swagger.v3.oas.models.OpenAPI;
import io.swagger.v3.oas.models.info.Contact;
import io.swagger.v3.oas.models.info.Info;

import java.util.Map;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class OpenAPIConfig {
    /**
     * Spring calls this once and keeps the returned object as a singleton bean.
     */
    @Bean
    public OpenAPI myOpenAPI() {
        // OpenAPI configuration for Swagger
        Contact contact = new Contact()
                .name("Example Vendor")
                .url("www.vendor.example")
                .email("contact@vendor.example")
                .extensions(Map.of("phone","+000 000 000 000","address","1 Example Street, 0000 Example City"));

        Info info = new Info()
                .title("Sample Management API")
                .version("1.0")
                .description("<b>By</b><b><font size=20px>Example Vendor</font></b><b>Digital Transformation Facilitator</b><br/><br/><b>Contact Details:</b><br/><b>Phone:</b> +000 000 000 000<br/><b>Address:</b> 1 Example Street, 0000 Example City<br/><br><br/>")
                .contact(contact)
                .extensions(Map.of("x-slogan", "Digital Transformation Facilitator"));

        // Only the info section is set on the returned object.
        return new OpenAPI().info(info);
    }
}
