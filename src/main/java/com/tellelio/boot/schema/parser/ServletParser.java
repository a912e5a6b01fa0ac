/*
 * Turns a servlet element into a ServletRegistrationBean definition, in the same way the filter
 * parser does. It also sets load-on-startup and copies the mappings into URL mappings. Any
 * exception, including an unknown class, is reported against the element.
 */
package com.tellelio.boot.schema.parser;

import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.ParserContext;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.w3c.dom.Element;

public class ServletParser extends AbstractParser {

    @Override
    protected void doParse(Element element, final ParserContext parserContext,
                           final BeanDefinitionBuilder builder) {
        try {
            // The id names the registration and, by default, its servlet name; the servlet bean is
            // registered apart from it, and the registration refers to it, so the container runs the
            // instance Spring manages.
            String id = resolveId(element, builder.getBeanDefinition(), parserContext);
            registerBean(id + "Target", element, parserContext);
            builder.addPropertyReference("servlet", id + "Target");
            builder.addPropertyValue("name", StringUtils.defaultIfBlank(element.getAttribute("name"), id));
            builder.addPropertyValue("enabled", BooleanUtils.toBoolean(element.getAttribute("enabled")));
            // A missing or non-numeric value becomes 0, and "2" becomes 2. Because 0 is not
            // negative, a servlet without this attribute is still loaded at startup.
            builder.addPropertyValue("loadOnStartup", NumberUtils.toInt(element.getAttribute("loadOnStartup")));
            Map<String, String> initParameters = parseMapElement("initParameters", element, parserContext, builder);
            if (null != initParameters) {
                builder.addPropertyValue("initParameters", initParameters);
            }
            Set<String> set = parseSetElement("mappings", element, parserContext, builder);
            if (null != set) {
                // The set keeps the order in which the mappings were written, so they are handed
                // to the registration in document order.
                builder.addPropertyValue("urlMappings", set);
            }
        } catch (Exception e) {
            // This also covers ClassNotFoundException from registerBean, so a bad class attribute
            // ends as a reader error rather than a raw exception.
            parserContext.getReaderContext().error("class " + ServletParser.class.getName() + " can not be create", element, null, e);
        }
    }

    @Override
    protected Class<ServletRegistrationBean> getBeanClass(Element element) {
        return ServletRegistrationBean.class;
    }

}
