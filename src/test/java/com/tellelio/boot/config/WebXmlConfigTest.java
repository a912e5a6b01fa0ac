/*
 * Loads only the WebXmlConfig class into a plain annotation context with no web server, and checks
 * the registration beans it declares by their bean names.
 */
package com.tellelio.boot.config;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class WebXmlConfigTest {

    @Test
    void registersTheFilterAndBothServlets() {
        // Try-with-resources closes the context, and with it its beans, after the checks.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(WebXmlConfig.class)) {
            FilterRegistrationBean<?> filter = context.getBean("registrationSetCharacterEncodingFilter", FilterRegistrationBean.class);
            // The filter must cover exactly *.do and *.jsp in any order and pass encoding UTF-8 to
            // SetCharacterEncodingFilter.
            assertThat(filter.getUrlPatterns()).containsExactlyInAnyOrder("*.do", "*.jsp");
            assertThat(filter.getInitParameters()).containsEntry("encoding", "UTF-8");
            ServletRegistrationBean<?> request = context.getBean("registrationIFPRequestServlet", ServletRegistrationBean.class);
            // Here containsExactly means *.do is the only mapping.
            assertThat(request.getUrlMappings()).containsExactly("*.do");
            assertThat(request.getInitParameters()).containsEntry("contextConfigLocation", "");
            ServletRegistrationBean<?> manager = context.getBean("registrationIFPManagerServlet", ServletRegistrationBean.class);
            assertThat(manager.getUrlMappings()).containsExactly("/manager/*");
        }
    }

}
