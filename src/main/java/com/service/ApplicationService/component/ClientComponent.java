package com.service.ApplicationService.component;

import org.springframework.stereotype.Component;

@Component
public class ClientComponent {
}
