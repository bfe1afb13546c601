// Messages of Business Central's codeunit web service Ecom_FunctionList
@XmlSchema(namespace = "urn:microsoft-dynamics-schemas/codeunit/Ecom_FunctionList", elementFormDefault = XmlNsForm.QUALIFIED)
package com.example.soap.client;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
