/*
 * Registers the class named by a listener element as an eager bean under its id, or under a
 * generated name when the id is blank. An unknown class is reported as a parsing error and yields
 * no definition.
 */
package com.tellelio.boot.schema.parser;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.xml.BeanDefinitionParser;
import org.springframework.beans.factory.xml.ParserContext;
import org.w3c.dom.Element;

public class ListenerParser implements BeanDefinitionParser {

    @Override
    public BeanDefinition parse(Element element, ParserContext parserContext) {
        try {
            return AbstractParser.registerBean(element.getAttribute("id"), element, parserContext);
        } catch (ClassNotFoundException e) {
            parserContext.getReaderContext().error("class " + ListenerParser.class.getName() + " can not be create", element, null, e);
            return null;
        }
    }
}
