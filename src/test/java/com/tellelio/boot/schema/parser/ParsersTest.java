/*
 * Reads bean definitions written with the boot XML namespace and checks that the servlet, filter
 * and listener elements become registration beans or listener beans that carry the attributes
 * written. Each test loads parsers.xml into a fresh factory before it runs, while the
 * parameterized test loads a small inline document into its own factory.
 */
package com.tellelio.boot.schema.parser;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.beans.factory.parsing.BeanDefinitionParsingException;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.web.util.WebAppRootListener;

class ParsersTest {
    private final DefaultListableBeanFactory beanFactory = new DefaultListableBeanFactory();

    @BeforeEach
    void load() {
        // With overriding off, two definitions under one bean name fail the load instead of the
        // later one silently replacing the earlier.
        beanFactory.setAllowBeanDefinitionOverriding(false);
        new XmlBeanDefinitionReader(beanFactory).loadBeanDefinitions(new ClassPathResource("parsers.xml", getClass()));
    }

    @Test
    void servletRegistrationCarriesWhatIsWritten() {
        ServletRegistrationBean<?> servlet = beanFactory.getBean("managerServlet", ServletRegistrationBean.class);
        assertThat(servlet.getServletName()).isEqualTo("managerServlet");
        assertThat(servlet.getUrlMappings()).containsExactlyInAnyOrder("/manager/*", "/admin/*");
        assertThat(servlet.getInitParameters()).containsEntry("mode", "full");
        assertThat(servlet.isEnabled()).isTrue();
        // The registration wraps the very bean declared as managerServletTarget.
        assertThat(servlet.getServlet()).isSameAs(beanFactory.getBean("managerServletTarget"));
        // loadOnStartup is read through field or property reflection.
        assertThat(servlet).hasFieldOrPropertyWithValue("loadOnStartup", 2);
        ServletRegistrationBean<?> named = beanFactory.getBean("namedServlet", ServletRegistrationBean.class);
        // This servlet's name, reports, differs from its bean id.
        assertThat(named.getServletName()).isEqualTo("reports");
        assertThat(named.isEnabled()).isFalse();
        assertThat(named).hasFieldOrPropertyWithValue("loadOnStartup", 0);
    }

    @Test
    void filterMappingsBecomeUrlPatternsAndItIsDisabledByDefault() {
        FilterRegistrationBean<?> filter = beanFactory.getBean("encodingFilter", FilterRegistrationBean.class);
        // The mappings end up as URL patterns only, which leaves the servlet names empty.
        assertThat(filter.getUrlPatterns()).containsExactlyInAnyOrder("*.do", "/api/*");
        assertThat(filter.getServletNames()).isEmpty();
        assertThat(filter.getInitParameters()).containsEntry("encoding", "ISO-8859-1");
        assertThat(filter.isEnabled()).isFalse();
    }

    @Test
    void listenerRegistersUnderItsIdOrAGeneratedName() {
        assertThat(beanFactory.getBean("rootListener")).isInstanceOf(WebAppRootListener.class);
        // There are two listener beans: the one with id rootListener and one whose bean name was
        // generated.
        assertThat(beanFactory.getBeansOfType(WebAppRootListener.class)).hasSize(2);
    }

    @ParameterizedTest
    @ValueSource(strings = {"filter", "servlet", "listener"})
    void unknownClassFailsTheLoad(String tag) {
        String xml = "<beans xmlns='http://www.springframework.org/schema/beans'"
                + " xmlns:boot='http://www.tellelio.com/schema/boot'>"
                + "<boot:" + tag + " id='broken' class='com.tellelio.Missing'/></beans>";
        XmlBeanDefinitionReader reader = new XmlBeanDefinitionReader(new DefaultListableBeanFactory());
        // Validation is off so the inline document needs no schema location, and namespace
        // awareness lets the boot prefix reach its parser.
        reader.setValidationMode(XmlBeanDefinitionReader.VALIDATION_NONE);
        reader.setNamespaceAware(true);
        // A class that cannot be loaded must surface as a parsing error thrown by the load itself.
        assertThatThrownBy(() -> reader.loadBeanDefinitions(new ByteArrayResource(xml.getBytes(StandardCharsets.UTF_8))))
                .isInstanceOf(BeanDefinitionParsingException.class)
                .hasMessageContaining("can not be create");
    }

}
