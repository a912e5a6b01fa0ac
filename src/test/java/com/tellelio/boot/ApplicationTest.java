/*
 * Boots the whole application on a random port and checks over HTTP that the servlets, the filter
 * and the web root property were registered.
 */
package com.tellelio.boot;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ApplicationTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void registersTheWebPartsOfTheXml() {
        // Startup must have set the webapp.root system property.
        assertThat(System.getProperty("webapp.root")).isNotBlank();
        assertThat(rest.getForObject("/manager/servlets", String.class))
                .contains("ifpRequestServlet [*.do]", "ifpManagerServlet [/manager/*]");
        // Either order is accepted, so both "[*.do, *.jsp]" and "[*.jsp, *.do]" match, and the
        // test does not rely on the order of the patterns.
        assertThat(rest.getForObject("/manager/filters", String.class))
                .containsPattern("setCharacterEncodingFilter \\[(\\*\\.do, \\*\\.jsp|\\*\\.jsp, \\*\\.do)]");
        assertThat(rest.getForEntity("/manager/nothing", String.class).getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
        assertThat(rest.getForEntity("/hello.do", String.class).getStatusCode()).isEqualTo(HttpStatus.NO_CONTENT);
    }

}
