/*
 * Holds helpers shared by the web-component parsers. One registers an eager bean for the class
 * named in an element's class attribute. The others read a nested child list into a merge-enabled
 * map or set. The filter and servlet parsers build a registration bean from the element and call
 * registerBean to register the component itself under a separate name.
 */
package com.tellelio.boot.schema.parser;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.GenericBeanDefinition;
import org.springframework.beans.factory.support.ManagedMap;
import org.springframework.beans.factory.support.ManagedSet;
import org.springframework.beans.factory.xml.AbstractSimpleBeanDefinitionParser;
import org.springframework.beans.factory.xml.ParserContext;
import org.springframework.util.xml.DomUtils;
import org.w3c.dom.Element;

public abstract class AbstractParser extends AbstractSimpleBeanDefinitionParser {
    /**
     * Override this method to ensure that this parser's
     * {@link #resolveId(org.w3c.dom.Element, org.springframework.beans.factory.support.AbstractBeanDefinition, ParserContext)}
     * method will always attempt to generate a {@link String} <code>id</code> as a fallback (in case no explicit
     * identifier is supplied by the user in the configuration).
     *
     * @return <code>true</code>, always.
     */
    @Override
    protected boolean shouldGenerateIdAsFallback() {
        return true;
    }

    /**
     * Loads the class by name, so a misspelt class attribute surfaces as ClassNotFoundException to
     * the caller. The definition is returned whether or not it was registered.
     */
    public static BeanDefinition registerBean(String id, Element element,
                                              ParserContext parserContext) throws ClassNotFoundException {
        GenericBeanDefinition definition = new GenericBeanDefinition();
        definition.setBeanClass(Class.forName(element.getAttribute("class")));
        // The bean is eager, so it is created when the context refreshes rather than on first
        // lookup.
        definition.setLazyInit(false);
        if (StringUtils.isBlank(id)) {
            // A blank or whitespace-only id is replaced by a name the reader context derives from
            // the definition.
            id = parserContext.getReaderContext().generateBeanName(definition);
        }
        // This is reached only when name generation also gave nothing, and the problem is reported
        // against the element's tag name.
        if (StringUtils.isBlank(id)) {
            parserContext.getReaderContext()
                    .error("Id is required for element '"
                                    + parserContext.getDelegate().getLocalName(element)
                                    + "' when used as a top-level tag", element);
        }
        if (id != null && id.length() > 0) {
            parserContext.getRegistry().registerBeanDefinition(id, definition);
        }
        return definition;
    }

    /**
     * Passing a null id always falls through to name generation.
     */
    public static BeanDefinition registerBean(Element element, ParserContext parserContext) throws ClassNotFoundException {
        return registerBean(null, element, parserContext);
    }


    /**
     * Only the first child named tagName is read, and any child element of it counts, whatever its
     * tag. For example, <initParameters><p name="encoding" value="UTF-8"/></initParameters> yields
     * {encoding=UTF-8}. A repeated name keeps the later value. If there is no such child, null is
     * returned and callers leave the property unset.
     */
    protected Map<String, String> parseMapElement(String tagName, Element element, ParserContext parserContext, BeanDefinitionBuilder builder) {
        List<Element> list = DomUtils.getChildElementsByTagName(element, tagName);
        if (null != list && list.size() > 0) {
            List<Element> propertyElements = DomUtils.getChildElements(list.get(0));
            ManagedMap<String, String> map = new ManagedMap<String, String>(propertyElements.size());
            // Merging lets entries from a parent bean definition combine with these when
            // definitions inherit.
            map.setMergeEnabled(true);
            // Records the XML location so that later errors about this map can point back to the
            // element.
            map.setSource(parserContext.getReaderContext().extractSource(list.get(0)));
            for (Element property : propertyElements) {
                map.put(property.getAttribute("name"),
                        property.getAttribute("value"));
            }
            return map;
        }
        return null;
    }

    /**
     * Like parseMapElement, but collects the text of each grandchild, using its value attribute
     * when the text is blank; duplicates collapse.
     */
    protected Set<String> parseSetElement(String tagName, Element element, ParserContext parserContext, BeanDefinitionBuilder builder) {
        List<Element> list = DomUtils.getChildElementsByTagName(element, tagName);
        if (null != list && list.size() > 0) {
            List<Element> propertyElements = DomUtils.getChildElements(list.get(0));
            ManagedSet<String> set = new ManagedSet<String>(propertyElements.size());
            set.setMergeEnabled(true);
            set.setSource(parserContext.getReaderContext().extractSource(list.get(0)));
            for (Element property : propertyElements) {
                set.add(StringUtils.defaultIfBlank(property.getTextContent(), property.getAttribute("value")));
            }
            return set;
        }
        return null;
    }


}
