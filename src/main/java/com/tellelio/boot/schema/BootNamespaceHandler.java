/*
 * Maps the listener, filter and servlet elements of a custom XML namespace to their parsers. This
 * lets web components be declared in the imported Spring XML files instead of in Java.
 */
package com.tellelio.boot.schema;

import com.tellelio.boot.schema.parser.FilterParser;
import com.tellelio.boot.schema.parser.ListenerParser;
import com.tellelio.boot.schema.parser.ServletParser;

import org.springframework.beans.factory.xml.NamespaceHandlerSupport;

public class BootNamespaceHandler extends NamespaceHandlerSupport {

    @Override
    public void init() {
        registerBeanDefinitionParser("listener", new ListenerParser());
        registerBeanDefinitionParser("filter", new FilterParser());
        registerBeanDefinitionParser("servlet", new ServletParser());
    }

}
