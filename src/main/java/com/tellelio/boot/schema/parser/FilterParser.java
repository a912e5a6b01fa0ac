/*
 * Turns a filter element into a FilterRegistrationBean definition. The filter class itself becomes
 * a separate eager bean whose name is the id with a Target suffix, and the registration refers to
 * that bean. The name, enabled flag, init parameters and URL patterns are copied from the element.
 * Any exception is reported as a parsing error for the element.
 */
package com.tellelio.boot.schema.parser;

import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.ParserContext;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.w3c.dom.Element;

public class FilterParser extends AbstractParser {

    @Override
    protected void doParse(Element element, final ParserContext parserContext,
                           final BeanDefinitionBuilder builder) {
        try {
            // The id comes from the id attribute or, because fallback generation is on, a
            // generated name. For example, id "encoding" gives the target bean "encodingTarget".
            String id = resolveId(element, builder.getBeanDefinition(), parserContext);
            // The filter bean is registered apart from its registration, which refers to it, so the
            // container runs the instance Spring manages.
            registerBean(id + "Target", element, parserContext);
            builder.addPropertyReference("filter", id + "Target");
            builder.addPropertyValue("name", StringUtils.defaultIfBlank(element.getAttribute("name"), id));
            // Only values such as true, yes or on enable the filter. A missing or unrecognised
            // value gives false, so the filter is registered but disabled.
            builder.addPropertyValue("enabled", BooleanUtils.toBoolean(element.getAttribute("enabled")));
            Map<String, String> initParameters = parseMapElement("initParameters", element, parserContext, builder);
            if (null != initParameters) {
                builder.addPropertyValue("initParameters", initParameters);
            }
            Set<String> set = parseSetElement("mappings", element, parserContext, builder);
            if (null != set) {
                builder.addPropertyValue("urlPatterns", set);
            }
        } catch (Exception e) {
            parserContext.getReaderContext().error("class " + FilterParser.class.getName() + " can not be create", element, null, e);
        }
    }

    @Override
    protected Class<FilterRegistrationBean> getBeanClass(Element element) {
        return FilterRegistrationBean.class;
    }

}
